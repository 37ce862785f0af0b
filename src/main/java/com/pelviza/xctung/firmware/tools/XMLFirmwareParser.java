package com.pelviza.xctung.firmware.tools;

import com.pelviza.xctung.firmware.FirmwareAddon;
import com.pelviza.xctung.firmware.exceptions.ParsingException;
import com.pelviza.xctung.firmware.models.AbstractXBeeSetting;
import com.pelviza.xctung.firmware.models.ConfigurationCommand;
import com.pelviza.xctung.firmware.models.Format;
import com.pelviza.xctung.firmware.models.Range;
import com.pelviza.xctung.firmware.models.XBeeCategory;
import com.pelviza.xctung.firmware.models.XBeeFirmware;
import com.pelviza.xctung.firmware.models.XBeeSettingButton;
import com.pelviza.xctung.firmware.models.XBeeSettingCombo;
import com.pelviza.xctung.firmware.models.XBeeSettingNoControl;
import com.pelviza.xctung.firmware.models.XBeeSettingNumber;
import com.pelviza.xctung.firmware.models.XBeeSettingText;
import com.pelviza.xctung.firmware.utils.MXIHardwareVersionDictionary;
import com.pelviza.xctung.firmware.utils.ParsingUtils;
import com.pelviza.xctung.firmware.utils.XMLFirmwareConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.SAXException;

/**
 * This class provides different methods for parsing the XML firmware definition
 * files. These definitions provide the information used to configure the XBee
 * modules.
 *
 */
public class XMLFirmwareParser implements XMLFirmwareConstants {

	// Constants.
	public final static String DEFAULT_XCTU_PATH = "C:/Program Files/Digi/XCTU/"; //$NON-NLS-1$

	// Messages.
	private final static String ERROR_INVALID_PATH = "Radio firmware path is not valid."; //$NON-NLS-1$
	/**
	 * The first argument is the file path and the second is the detail message.
	 */
	private final static String ERROR_INVALID_XML_CONTENTS = "Invalid XML contents in file '%s': %s"; //$NON-NLS-1$
	private final static String ERROR_FIRMWARE_NOT_FOUND = "Could not find any firmware item in the XML file."; //$NON-NLS-1$

	private final static String MSG_FIRMWARES_NOT_FOUND = "TAG '<firmwares>' couldn't be found."; //$NON-NLS-1$

	/**
	 * Creates a SAX reader that does not resolve external entities or DTDs.
	 * 
	 * @return The configured reader.
	 */
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			// If the parser rejects one feature, the catch skips the features set after it.
			// Features set before the failure stay in effect.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		} catch (SAXException e) {
			// The parser does not support these features; keep its defaults.
		}
		return reader;
	}

	/**
	 * Parses all the '.xml' files contained in the folder specified by the
	 * given path and the path of the sub-folders under it.
	 * 
	 * @param path
	 *            the folder path where the XML firmware definition files are
	 *            located.
	 * @param initializeContents
	 *            {@code true} to parse the contents of the description of the
	 *            {@code XBeeFirmware} at the same time. {@code false} to omit
	 *            that value, {@code XBeeFirmware#areContentsInitialized} should
	 *            return false by then.
	 * @param mon
	 *            <code>IProgressMonitor</code> to update the progress of the
	 *            search operation.
	 * @return An array list containing the {@code XBeeFirmware} values
	 *         retrieved from the parsed XML definition files or {@code null} if
	 *         an error occurred while retrieving the {@code XBeeFirmware}
	 *         values.
	 * @throws ParsingException
	 *             if there any error occurs during the process.
	 */
	public static ArrayList<XBeeFirmware> parseXMLFiles(String path, boolean initializeContents, IProgressMonitor mon)
			throws ParsingException {
		// Check if the firmwares path exists.
		File firmwaresPath = new File(path);
		// Only existence is checked here. A path to a regular file makes parseDir return null
		// instead of throwing.
		if (!firmwaresPath.exists())
			throw new ParsingException(ERROR_INVALID_PATH);

		// Parse the xml files recursively.
		return parseDir(firmwaresPath, initializeContents, mon);
	}

	/**
	 * Parses all the '.xml' files contained in the folder specified and the
	 * sub-folders under it.
	 * 
	 * @param path
	 *            the <code>File</code> of the folder.
	 * @param initializeContents
	 *            {@code true} to parse the contents of the description of the
	 *            {@code XBeeFirmware} at the same time. {@code false} to omit
	 *            that value, {@code XBeeFirmware#areContentsInitialized} should
	 *            return false by then.
	 * @param mon
	 *            <code>IProgressMonitor</code> to update the progress of the
	 *            search operation.
	 * @return An array list containing the {@code XBeeFirmware} values
	 *         retrieved from the parsed XML definition files or {@code null} if
	 *         an error occurred while retrieving the {@code XBeeFirmware}
	 *         values.
	 * @throws ParsingException
	 *             if there any error occurs during the process.
	 */
	private static ArrayList<XBeeFirmware> parseDir(File path, boolean initializeContents, IProgressMonitor mon)
			throws ParsingException {
		ArrayList<XBeeFirmware> firmwares = new ArrayList<XBeeFirmware>();

		// listFiles returns null when the path is not a directory or cannot be read. In that case
		// the whole scan yields null.
		File[] files = path.listFiles();
		if (files == null)
			return null;
		for (File file : files) {
			// Check if item is a folder.
			if (file.isDirectory()) {
				// Recursively call this function.
				ArrayList<XBeeFirmware> subFirmwares = parseDir(file, initializeContents, mon);
				// A null result from any subfolder aborts the whole scan and discards firmwares
				// that were already collected.
				if (subFirmwares != null)
					firmwares.addAll(subFirmwares);
				else
					return null;
			} else if (file.isFile()) {
				// Check if item is 'xml' file.
				if (!file.getName().toLowerCase().endsWith(".xml") //$NON-NLS-1$
						|| file.getName().toLowerCase().equals(FirmwareAddon.getLocalTableFileName().toLowerCase()))
					continue;

				// Parse the file.
				ArrayList<XBeeFirmware> subFirmwares = parseFile(file, initializeContents);
				// The monitor advances once per XML file that is parsed. Folders, non-XML files
				// and the local table file do not count.
				if (mon != null)
					mon.worked(1);
				if (subFirmwares != null)
					firmwares.addAll(subFirmwares);
				else
					return null;
			}
		}

		return firmwares;
	}

	/**
	 * Parses the given file and inserts all the firmwares file in the array
	 * list.
	 * 
	 * @param file
	 *            The XML file to be parsed.
	 * @param initializeContents
	 *            {@code true} to parse the contents of the description of the
	 *            {@code XBeeFirmware} at the same time. {@code false} to omit
	 *            that value, {@code XBeeFirmware#areContentsInitialized} should
	 *            return false by then.
	 * 
	 * @return An array list containing the {@code XBeeFirmwares} contained in
	 *         the given file.
	 * @throws ParsingException
	 *             If any error occurs during the process.
	 */
	public static ArrayList<XBeeFirmware> parseFile(File file, boolean initializeContents) throws ParsingException {
		// Create the reader.
		SAXReader reader = createReader();
		ArrayList<XBeeFirmware> firmwares = new ArrayList<XBeeFirmware>();

		try {
			// Parse the document.
			Document document = reader.read(file);

			// Get the root element.
			Element rootElement = document.getRootElement();

			// Check if the root element exists.
			if (rootElement == null || !rootElement.getName().equals("firmwares")) //$NON-NLS-1$
				throw new ParsingException(String.format(ERROR_INVALID_XML_CONTENTS, file.getPath(), MSG_FIRMWARES_NOT_FOUND));

			// Get each firmware element.
			List<?> confFirmList = rootElement.elements("firmware"); //$NON-NLS-1$
			// This exception is thrown only when there are no firmware elements at all. Elements
			// that are present but incomplete are skipped below instead.
			if (confFirmList == null || confFirmList.size() == 0)
				throw new ParsingException(ERROR_FIRMWARE_NOT_FOUND);

			// Traverse all the firmware nodes in file.
			for (Iterator<?> i = confFirmList.iterator(); i.hasNext();) {
				// A firmware element that lacks the fw_version attribute or any of the eight
				// required children is skipped silently. The returned list can therefore be empty
				// even though the file contained firmware elements.
				Element firmwareElem = (Element) i.next();

				// Get the firmware version attribute.
				String firmwareVersion = firmwareElem.attributeValue("fw_version"); //$NON-NLS-1$

				// Get the XBee parameters.
				if (firmwareVersion == null || firmwareElem.element("family") == null //$NON-NLS-1$
						|| firmwareElem.element("product_name") == null || firmwareElem.element("hw_version") == null //$NON-NLS-1$ //$NON-NLS-2$
						|| firmwareElem.element("compatibility_number") == null //$NON-NLS-1$
						|| firmwareElem.element("config_buffer_loc") == null //$NON-NLS-1$
						|| firmwareElem.element("flash_page_size") == null //$NON-NLS-1$
						|| firmwareElem.element("crc_buffer_len") == null || firmwareElem.element("function") == null) //$NON-NLS-1$ //$NON-NLS-2$
					continue;

				// Get the values.
				String family = firmwareElem.element("family").getText(); //$NON-NLS-1$
				String name = firmwareElem.element("product_name").getText(); //$NON-NLS-1$
				String hardwareVersion = firmwareElem.element("hw_version").getText(); //$NON-NLS-1$
				// Hardware versions are normalized to "0x" form. Values already starting with "0x"
				// or "0X" are kept as they are. Integer values are prefixed and padded to two
				// digits ("5" becomes "0x05", "12" becomes "0x12"). Any other text is looked up,
				// upper-cased, in MXIHardwareVersionDictionary.
				if (!hardwareVersion.toUpperCase().startsWith("0X")) { //$NON-NLS-1$
					if (!ParsingUtils.isInteger(hardwareVersion)) {
						hardwareVersion = MXIHardwareVersionDictionary.DICTIONARY
								.get(hardwareVersion.toUpperCase());
					} else {
						if (hardwareVersion.length() > 1)
							hardwareVersion = "0x" + hardwareVersion; //$NON-NLS-1$
						else
							hardwareVersion = "0x0" + hardwareVersion; //$NON-NLS-1$
					}
				}
				String compatibilityNum = firmwareElem.element("compatibility_number").getText(); //$NON-NLS-1$
				String configBuffer = firmwareElem.element("config_buffer_loc").getText(); //$NON-NLS-1$
				String flashPageSize = firmwareElem.element("flash_page_size").getText(); //$NON-NLS-1$
				String crcLen = firmwareElem.element("crc_buffer_len").getText(); //$NON-NLS-1$
				String function = firmwareElem.element("function").getText(); //$NON-NLS-1$
				// A firmware without a region element gets the region "99".
				String region = "99"; //$NON-NLS-1$
				if (firmwareElem.element("region") != null) //$NON-NLS-1$
					region = firmwareElem.element("region").getText(); //$NON-NLS-1$

				// Create the firmware instance.
				XBeeFirmware firmware = new XBeeFirmware(family, name, hardwareVersion,
						compatibilityNum, firmwareVersion, configBuffer, flashPageSize, crcLen, function);
				firmware.setRegion(region);
				// This path is what parseFirmwareContents reopens later to read categories and
				// commands.
				firmware.setDefinitionFilePath(file.getAbsolutePath());

				// Get the MODEM.
				if (firmwareElem.element("modem") != null) { //$NON-NLS-1$
					Element element = firmwareElem.element("modem"); //$NON-NLS-1$
					// modem_url is read only when modem_version is present. A modem element
					// without a version sets nothing.
					if (element.element("modem_version") != null) { //$NON-NLS-1$
						firmware.setModemVersion(element.element("modem_version").getText()); //$NON-NLS-1$
						if (element.element("modem_url") != null) //$NON-NLS-1$
							firmware.setModemURL(element.element("modem_url").getText()); //$NON-NLS-1$
					}
				}
				// Get the bootloader.
				if (firmwareElem.element("bootloader_version") != null) //$NON-NLS-1$
					firmware.setBootloaderVersion(firmwareElem.element("bootloader_version").getText()); //$NON-NLS-1$

				// Get the update timeout.
				if (firmwareElem.element("update_timeout_ms") != null) { //$NON-NLS-1$
					try {
						// A non-numeric timeout is ignored, and the firmware keeps whatever
						// timeout it already had.
						long timeout = Long.parseLong(firmwareElem.element("update_timeout_ms").getText()); //$NON-NLS-1$
						firmware.setUpdateTimeout(timeout);
					} catch (NumberFormatException e) {}
				}
				// Get the gating version.
				if (firmwareElem.element("gating_version") != null) //$NON-NLS-1$
					firmware.setGatingVersion(firmwareElem.element("gating_version").getText()); //$NON-NLS-1$

				// Get the minimum XCTU version.
				if (firmwareElem.element("min_xctu_version") != null) //$NON-NLS-1$
					firmware.setMinXctuVersion(firmwareElem.element("min_xctu_version").getText()); //$NON-NLS-1$

				// Get the supports packaged updates tag.
				if (firmwareElem.element("supports_packaged_updates") != null) { //$NON-NLS-1$
					// An empty supports_packaged_updates tag means true. Otherwise
					// Boolean.parseBoolean applies, so any text other than "true"
					// (case-insensitive) gives false.
					firmware.setSupportsPackagedUpdates(
							firmwareElem.element("supports_packaged_updates").getText().isEmpty() ? true //$NON-NLS-1$
									: Boolean.parseBoolean(firmwareElem.element("supports_packaged_updates").getText())); //$NON-NLS-1$
				}

				// Check if only the basic information must be parsed.
				if (!initializeContents) {
					// Firmwares parsed this way are added without being marked initialized.
					// parseFirmwareContents can fill them later because the definition file path
					// was already set above.
					firmwares.add(firmware);
					continue;
				}
				// The initialized flag is set before the categories are parsed. A firmware reaches
				// this point only when its contents are being read.
				firmware.setInitialized(true);

				// Get the categories.
				if (firmwareElem.element("categories") != null) { //$NON-NLS-1$
					ArrayList<XBeeCategory> categories = parseCategories(
							firmwareElem.element("categories"), null, firmware); //$NON-NLS-1$
					// An empty or null result leaves the firmware's categories untouched instead
					// of setting an empty list.
					if (categories != null && categories.size() > 0)
						firmware.setCategories(categories);
				}
				// Get the configuration commands.
				if (firmwareElem.element("config_commands") != null) { //$NON-NLS-1$
					ArrayList<ConfigurationCommand> confCommands = parseConfigurationCommands(
							firmwareElem.element("config_commands"), firmware); //$NON-NLS-1$
					// An empty or null result leaves the firmware's configuration commands
					// untouched.
					if (confCommands != null && confCommands.size() > 0)
						firmware.setConfigurationCommands(confCommands);
				}

				firmwares.add(firmware);
			}
		} catch (DocumentException e) {
			// Only dom4j read errors are wrapped here, with the file path added. A
			// ParsingException thrown inside the try block passes through unchanged.
			throw new ParsingException(String.format(ERROR_INVALID_XML_CONTENTS, file.getPath(), e.getMessage()));
		}

		return firmwares;
	}

	/**
	 * Parses the categories and configuration commands of the given
	 * {@code XBeeFirmware} from its definition file. The firmware is marked as
	 * initialized before parsing starts.
	 * 
	 * @param xbeeFirmware the XBee firmware to be parsed.
	 * @throws ParsingException if any error occurs during the process.
	 */
	public static void parseFirmwareContents(XBeeFirmware xbeeFirmware) throws ParsingException {
		File file = new File(xbeeFirmware.getDefinitionFileLocation());

		// Create the reader.
		SAXReader reader = createReader();
		// The firmware is marked initialized before the file is read. It stays marked even when
		// reading throws, when the root is wrong, or when no firmware element matches.
		xbeeFirmware.setInitialized(true);
		try {
			// Parse the document.
			Document document = reader.read(file);

			// Get the root element.
			Element rootElement = document.getRootElement();

			// Check if the root element exists.
			if (rootElement == null || !rootElement.getName().equals("firmwares")) //$NON-NLS-1$
				throw new ParsingException(String.format(ERROR_INVALID_XML_CONTENTS, file.getPath(), MSG_FIRMWARES_NOT_FOUND));

			// Get each firmware element.
			List<?> confFirmList = rootElement.elements("firmware"); //$NON-NLS-1$
			if (confFirmList == null || confFirmList.size() == 0)
				throw new ParsingException(ERROR_FIRMWARE_NOT_FOUND);
			Element firmwareElem = null;
			for (Iterator<?> i = confFirmList.iterator(); i.hasNext();) {
				Element element = (Element) i.next();
				// Only the first firmware element whose fw_version equals this firmware's version
				// is used. Later elements with the same version in the file are never read here.
				if (xbeeFirmware.getFirmwareVersion()
						.equals(element.attributeValue("fw_version"))) { //$NON-NLS-1$
					firmwareElem = element;
					break;
				}
			}
			// When no element matches, this returns without an error and leaves the categories and
			// configuration commands unset.
			if (firmwareElem == null)
				return;
			// Get the categories.
			if (firmwareElem.element("categories") != null) { //$NON-NLS-1$
				ArrayList<XBeeCategory> categories = parseCategories(firmwareElem.element("categories"), //$NON-NLS-1$
						null, xbeeFirmware);
				if (categories != null && categories.size() > 0)
					xbeeFirmware.setCategories(categories);
			}
			// Get the configuration commands.
			if (firmwareElem.element("config_commands") != null) { //$NON-NLS-1$
				ArrayList<ConfigurationCommand> confCommands = parseConfigurationCommands(
						firmwareElem.element("config_commands"), xbeeFirmware); //$NON-NLS-1$
				if (confCommands != null && confCommands.size() > 0)
					xbeeFirmware.setConfigurationCommands(confCommands);
			}
		} catch (DocumentException e) {
			// Unlike parseFile, this exception carries only the dom4j message, without the file
			// path.
			throw new ParsingException(e.getMessage());
		}
	}

	/**
	 * Parses the given {@code Element} and returns the categories contained in
	 * it.
	 * 
	 * @param categoriesElement
	 *            The <code>Element</code> with the categories tag.
	 * @param superCategory
	 *            The <code>XBeeCategory</code> that is containing the current
	 *            one.
	 * @param xbeeFirmware
	 *            The {@code XBeeFirmware} owner.
	 * 
	 * @return An array list containing the {@code XBeeCategories} contained in
	 *         the givenElement.
	 */
	private static ArrayList<XBeeCategory> parseCategories(Element categoriesElement, XBeeCategory superCategory,
			XBeeFirmware xbeeFirmware) {
		ArrayList<XBeeCategory> foundCategories = new ArrayList<XBeeCategory>();

		// Get the categories.
		List<?> categories = categoriesElement.elements("category"); //$NON-NLS-1$
		// This returns null rather than an empty list when there are no category children. Callers
		// check for null before calling setCategories.
		if (categories == null || categories.size() == 0)
			return null;

		// Traverse all the categories.
		for (Iterator<?> i = categories.iterator(); i.hasNext();) {
			Element catElem = (Element) i.next();

			// Get the name attribute in category element.
			String name = catElem.attributeValue("name"); //$NON-NLS-1$
			// A category without a name attribute or a description child is skipped together with
			// all its settings and subcategories.
			if (name == null || catElem.element("description") == null) //$NON-NLS-1$
				continue;

			// Get the category description.
			String description = catElem.element("description").getText(); //$NON-NLS-1$

			// Create the category.
			XBeeCategory xbeeCat = new XBeeCategory(name, description, superCategory, xbeeFirmware);

			// Check if the category is visible.
			if (catElem.element("visible") != null) //$NON-NLS-1$
				xbeeCat.setVisible(Boolean.parseBoolean(catElem.element("visible").getText())); //$NON-NLS-1$

			// Check for settings.
			if (catElem.element("settings") != null) { //$NON-NLS-1$
				ArrayList<AbstractXBeeSetting> settings = parseSettings(
						catElem.element("settings"), xbeeCat, xbeeFirmware); //$NON-NLS-1$
				// An empty or null result leaves the category's settings untouched.
				if (settings != null && settings.size() > 0)
					xbeeCat.setSettings(settings);
			}

			// Check for sub categories.
			if (catElem.element("categories") != null) { //$NON-NLS-1$
				// Subcategories receive this category as their parent. Each nesting level is
				// sorted separately when its own call returns.
				ArrayList<XBeeCategory> categ = parseCategories(
						catElem.element("categories"), xbeeCat, xbeeFirmware); //$NON-NLS-1$
				if (categ != null && categ.size() > 0)
					xbeeCat.setCategories(categ);
			}

			// Insert category
			foundCategories.add(xbeeCat);

		}

		// With all categories parsed, sort them.
		Collections.sort(foundCategories, new XBeeCategoriesSorter());

		return foundCategories;
	}

	/**
	 * Parses the given {@code Element} and all the settings contained in it.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>setting</code> tag.
	 * @param category
	 *            The <code>XBeeCategory</code> where the setting belong to.
	 * @param xbeeFirmware
	 *            The {@code XBeeFirmware} owner.
	 * 
	 * @return An <code>ArrayList</code> with all the parsed settings.
	 */
	private static ArrayList<AbstractXBeeSetting> parseSettings(Element element,
			XBeeCategory category, XBeeFirmware xbeeFirmware) {
		ArrayList<AbstractXBeeSetting> settings = new ArrayList<AbstractXBeeSetting>();

		// Get the AT settings.
		List<?> atSettings = element.elements("setting"); //$NON-NLS-1$
		List<?> bufferSettings = element.elements("buffer_setting"); //$NON-NLS-1$

		// If there are no settings to parse, skip.
		if ((atSettings == null || atSettings.size() == 0) &&
				(bufferSettings == null || bufferSettings.size() == 0))
			return null;

		// Traverse all the AT settings.
		for (Iterator<?> i = atSettings.iterator(); i.hasNext();) {
			Element setElem = (Element) i.next();
			AbstractXBeeSetting setting = parseATSetting(setElem, category, xbeeFirmware);
			if (setting != null)
				settings.add(setting);
		}

		// Traverse all the buffer settings.
		for (Iterator<?> i = bufferSettings.iterator(); i.hasNext();) {
			Element setElem = (Element) i.next();
			AbstractXBeeSetting setting = parseBufferSetting(setElem, category, xbeeFirmware);
			if (setting != null)
				settings.add(setting);
		}

		return settings;
	}

	/**
	 * Parses the given {@code Element} with an AT setting inside.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>setting</code> tag.
	 * @param category
	 *            The <code>XBeeCategory</code> where the setting belongs to.
	 * @param xbeeFirmware
	 *            The {@code XBeeFirmware} owner.
	 * 
	 * @return the parsed <code>AbstractXBeeSetting</code>.
	 */
	private static AbstractXBeeSetting parseATSetting(Element element, XBeeCategory category,
			XBeeFirmware xbeeFirmware) {
		AbstractXBeeSetting confParam = null;

		// Get the settings attributes.
		String command = element.attributeValue("command"); //$NON-NLS-1$

		String name = null;
		String description = null;
		String controlType = null;
		// Settings that do not declare networks count as supporting one.
		int networks = 1;
		String defaultValue = null;
		// Get the setting parameters.
		if (element.element("name") == null || element.element("description") == null //$NON-NLS-1$ //$NON-NLS-2$
				|| element.element("control_type") == null) //$NON-NLS-1$
			return null;

		name = element.element("name").getText().trim(); //$NON-NLS-1$
		description = element.element("description").getText().trim(); //$NON-NLS-1$
		controlType = element.element("control_type").getText().trim(); //$NON-NLS-1$

		// Get the supported networks.
		if (element.element("networks") != null) { //$NON-NLS-1$
			try {
				// A missing or non-numeric networks value leaves the default of 1.
				networks = Integer.parseInt(element.element("networks").getText().trim()); //$NON-NLS-1$
			} catch (NumberFormatException e) {}
		}

		// Get the default value and remove the '0x' if present.
		if (element.element("default_value") != null) { //$NON-NLS-1$
			defaultValue = element.element("default_value").getText(); //$NON-NLS-1$
			// The "0x"/"0X" prefix is stripped here ("0x1F" becomes "1F"). Buffer settings keep
			// their default value exactly as written.
			if (defaultValue.toLowerCase().startsWith("0x")) //$NON-NLS-1$
				defaultValue = defaultValue.substring(2);
		}

		// If the command is null and the control type is different than button,
		// don't create the setting. Just ignore it.
		if (!controlType.equals("button") && command == null) //$NON-NLS-1$
			return null;

		// Create the setting based on the control type.
		if (controlType.equals("button")) { //$NON-NLS-1$
			// Create the button setting.
			confParam = new XBeeSettingButton(name, description, category, xbeeFirmware, networks);
			fillButtonSetting(element, (XBeeSettingButton) confParam);
		} else if (controlType.equals("combo")) { //$NON-NLS-1$
			// Create the combo item.
			confParam = new XBeeSettingCombo(command, name, description, defaultValue, category, xbeeFirmware,
					networks);
			fillComboSetting(element, (XBeeSettingCombo) confParam);
		} else if (controlType.equals("none")) { //$NON-NLS-1$
			// Create the no control setting.
			confParam = new XBeeSettingNoControl(command, name, description, defaultValue, category, xbeeFirmware,
					networks);
			fillNoControlSetting(element, (XBeeSettingNoControl) confParam);
		} else if (controlType.equals("nestring")) { //$NON-NLS-1$
			// Create the no control setting.
			confParam = new XBeeSettingNoControl(command, name, description, defaultValue, category, xbeeFirmware,
					networks);
			// The ASCII format is set after fillNoControlSetting, so it overrides any format
			// element on a "nestring" setting.
			fillNoControlSetting(element, (XBeeSettingNoControl) confParam);

			// Set the ASCII format.
			((XBeeSettingNoControl) confParam).setFormat(Format.ASCII);
		} else if (controlType.equals("number")) { //$NON-NLS-1$
			// Create the number setting.
			confParam = new XBeeSettingNumber(command, name, description, defaultValue, category, xbeeFirmware,
					networks);
			fillNumberSetting(element, (XBeeSettingNumber) confParam);
		} else if (controlType.equals("text")) { //$NON-NLS-1$
			// Create the text setting.
			confParam = new XBeeSettingText(command, name, description, defaultValue, category, xbeeFirmware,
					networks);
			fillTextSetting(element, (XBeeSettingText) confParam);
		}

		// Check if the setting is visible. An unknown control type leaves no setting to mark.
		if (confParam != null && element.element("visible") != null) //$NON-NLS-1$
			confParam.setVisible(Boolean.parseBoolean(element.element("visible").getText())); //$NON-NLS-1$

		return confParam;
	}

	/**
	 * Parses the given {@code Element} with a buffer setting inside.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>buffer_setting</code>
	 *            tag.
	 * @param category
	 *            The <code>XBeeCategory</code> where the setting belongs to.
	 * @param xbeeFirmware
	 *            The {@code XBeeFirmware} owner.
	 * 
	 * @return the parsed <code>AbstractXBeeSetting</code>.
	 */
	private static AbstractXBeeSetting parseBufferSetting(Element element, XBeeCategory category,
			XBeeFirmware xbeeFirmware) {
		AbstractXBeeSetting confParam = null;

		String name = null;
		String description = null;
		String controlType = null;
		int bufferLocation = 0;
		int bytesNumber = 0;
		String defaultValue = null;

		// Get the setting parameters.
		if (element.element("name") == null || element.element("description") == null //$NON-NLS-1$ //$NON-NLS-2$
				|| element.element("control_type") == null || element.element("buffer_location") == null //$NON-NLS-1$ //$NON-NLS-2$
				|| !ParsingUtils.isInteger(element.element("buffer_location").getText().trim()) //$NON-NLS-1$
				|| element.element("bytes_number") == null //$NON-NLS-1$
				|| !ParsingUtils.isInteger(element.element("bytes_number").getText().trim())) //$NON-NLS-1$
			return null;

		name = element.element("name").getText().trim(); //$NON-NLS-1$
		description = element.element("description").getText().trim(); //$NON-NLS-1$
		controlType = element.element("control_type").getText().trim(); //$NON-NLS-1$

		bufferLocation = Integer.parseInt(element.element("buffer_location").getText().trim()); //$NON-NLS-1$
		bytesNumber = Integer.parseInt(element.element("bytes_number").getText().trim()); //$NON-NLS-1$

		if (element.element("default_value") != null) //$NON-NLS-1$
			defaultValue = element.element("default_value").getText(); //$NON-NLS-1$

		// Create the setting based on the control type.
		if (controlType.equals("combo")) { //$NON-NLS-1$
			// Create the combo item.
			confParam = new XBeeSettingCombo(name, description, defaultValue, category, xbeeFirmware);
			fillComboSetting(element, (XBeeSettingCombo) confParam);
		} else if (controlType.equals("none")) { //$NON-NLS-1$
			// Create the no control setting.
			confParam = new XBeeSettingNoControl(name, description, defaultValue, category, xbeeFirmware);
			fillNoControlSetting(element, (XBeeSettingNoControl) confParam);
		} else if (controlType.equals("number")) { //$NON-NLS-1$
			// Create the number setting.
			confParam = new XBeeSettingNumber(name, description, defaultValue, category, xbeeFirmware);
			fillNumberSetting(element, (XBeeSettingNumber) confParam);
		} else if (controlType.equals("text")) { //$NON-NLS-1$
			// Create the text setting.
			confParam = new XBeeSettingText(name, description, defaultValue, category, xbeeFirmware);
			fillTextSetting(element, (XBeeSettingText) confParam);
		}
		// Buffer settings support only combo, none, number and text. Any other control type,
		// including button, returns null, and the setting is dropped by parseSettings.
		if (confParam != null) {
			// The buffer location and size are applied after the control-specific fill.
			confParam.setBufferLocation(bufferLocation);
			confParam.setBytesNumber(bytesNumber);
		}

		return confParam;
	}

	/**
	 * Extracts the given {@code XBeeSettingText} information from the given
	 * {@code Element} and fills it.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>setting</code> tag.
	 * @param setting
	 *            The object representing the text setting to be filled.
	 */
	private static void fillTextSetting(Element element, XBeeSettingText setting) {
		// Get the minimum allowed characters.
		if (element.element("min_chars") != null //$NON-NLS-1$
				&& ParsingUtils.isInteger(element.element("min_chars").getText().trim())) //$NON-NLS-1$
			setting.setMinChars(Integer.parseInt(element.element("min_chars").getText().trim())); //$NON-NLS-1$

		// Get the maximum allowed characters.
		if (element.element("max_chars") != null //$NON-NLS-1$
				&& ParsingUtils.isInteger(element.element("max_chars").getText().trim())) //$NON-NLS-1$
			setting.setMaxChars(Integer.parseInt(element.element("max_chars").getText().trim())); //$NON-NLS-1$

		// Check the format.
		if (element.element("format") != null) { //$NON-NLS-1$
			XBeeSettingText.SupportedFormat format = XBeeSettingText.SupportedFormat
					.get(element.element("format").getText().toUpperCase()); //$NON-NLS-1$
			// An unknown format falls back to ASCII. The text is upper-cased but not trimmed
			// before the lookup. When the format element is absent, the setting's own default is
			// left as it is.
			if (format == null)
				format = XBeeSettingText.SupportedFormat.ASCII;
			setting.setFormat(format.getFormat());
		}

		// Check if there is an exception value.
		if (element.element("exception") != null) //$NON-NLS-1$
			setting.setExceptionValue(element.element("exception").getText()); //$NON-NLS-1$
	}

	/**
	 * Extracts the given {@code XBeeSettingNumber} information from the given
	 * {@code Element} and fills it.
	 * 
	 * @param element The <code>Element</code> with the <code>setting</code> tag.
	 * @param setting The object representing the number setting to be filled.
	 */
	private static void fillNumberSetting(Element element, XBeeSettingNumber setting) {
		// Check if there is only one range.
		if (element.element("range_min") != null && element.element("range_max") != null) { //$NON-NLS-1$ //$NON-NLS-2$
			String minRange = element.element("range_min").getText().trim(); //$NON-NLS-1$
			String maxRange = element.element("range_max").getText().trim(); //$NON-NLS-1$

			// The single range_min/range_max pair is added before any ranges from the "ranges"
			// element, so it comes first in the setting's ranges.
			addRange(setting, minRange, maxRange);
		}
		// Check for other ranges.
		if (element.element("ranges") != null) { //$NON-NLS-1$
			Element rangesElem = element.element("ranges"); //$NON-NLS-1$

			// Get the range elements.
			List<?> rangesList = rangesElem.elements("range"); //$NON-NLS-1$

			for (Iterator<?> j = rangesList.iterator(); j.hasNext();) {
				Element rangeElem = (Element) j.next();
				// A range entry missing either bound is skipped. A bound is never added on its
				// own.
				if (rangeElem.element("range_min") != null && rangeElem.element("range_max") != null) { //$NON-NLS-1$ //$NON-NLS-2$
					String minRange = rangeElem.element("range_min").getText().trim(); //$NON-NLS-1$
					String maxRange = rangeElem.element("range_max").getText().trim(); //$NON-NLS-1$

					addRange(setting, minRange, maxRange);
				}
			}
		}

		// Get the measure unit attributes.
		if (element.element("units") != null) //$NON-NLS-1$
			setting.setUnits(element.element("units").getText().trim()); //$NON-NLS-1$
		if (element.element("measure") != null) //$NON-NLS-1$
			setting.setMeasure(element.element("measure").getText().trim()); //$NON-NLS-1$

		// Check for any additional value.
		ArrayList<String> values = new ArrayList<String>();
		Element addValueElem = element.element("additional_values"); //$NON-NLS-1$
		if (addValueElem == null)
			return;

		List<?> additionalValues = addValueElem.elements("value"); //$NON-NLS-1$
		if (additionalValues == null || additionalValues.size() == 0)
			return;

		for (Iterator<?> j = additionalValues.iterator(); j.hasNext();) {
			Element value = (Element) j.next();
			// Additional values are stored untrimmed. setAdditionalValues is called only when at
			// least one value exists.
			values.add(value.getText());
		}
		setting.setAdditionalValues(values);
	}

	/**
	 * Adds the given range to the given {@code XBeeSettingNumber}.
	 * 
	 * <p>
	 * If the given range is in hexadecimal, this function parses it to a
	 * correct format. If the range uses an AT command and it was incorrectly
	 * placed (it does not correspond to the one containing the current value
	 * that uses it), then it adds this setting as a dependency of other
	 * corresponding AT command value.
	 * </p>
	 * 
	 * @param setting
	 *            The setting to add the range.
	 * @param minimumRangeValue
	 *            The minimum value of the range.
	 * @param maximumRangeValue
	 *            The maximum value of the range.
	 */
	private static void addRange(XBeeSettingNumber setting, String minimumRangeValue,
			String maximumRangeValue) {
		Range computedRange = new Range(minimumRangeValue, maximumRangeValue);
		// Set the minimum range.
		if (!computedRange.getRangeMin().toLowerCase().startsWith("0x")) { //$NON-NLS-1$
			if (ParsingUtils.isHexadecimal(computedRange.getRangeMin()))
				computedRange.setRangeMin("0x" + computedRange.getRangeMin()); //$NON-NLS-1$
			else {
				// Add as dependency.
				setting.getOwnerFirmware().addDependency(
						computedRange.getRangeMin(), setting.getATCommand());
			}
		}
		// Set the maximum range.
		if (!computedRange.getRangeMax().toLowerCase().startsWith("0x")) { //$NON-NLS-1$
			if (ParsingUtils.isHexadecimal(computedRange.getRangeMax()))
				computedRange.setRangeMax("0x" + computedRange.getRangeMax()); //$NON-NLS-1$
			else {
				// Add as dependency.
				setting.getOwnerFirmware().addDependency(
						computedRange.getRangeMax(), setting.getATCommand());
			}
		}
		setting.addRange(computedRange);
	}

	/**
	 * Extracts the given {@code XBeeSettingNoControl} information from the
	 * given {@code Element} and fills it.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>setting</code> tag.
	 * @param setting
	 *            The object representing the no control setting to be filled.
	 */
	private static void fillNoControlSetting(Element element, XBeeSettingNoControl setting) {
		// Get the format.
		if (element.element("format") != null) { //$NON-NLS-1$
			XBeeSettingNoControl.SupportedFormat format = XBeeSettingNoControl.SupportedFormat
					.get(element.element("format").getText().toUpperCase()); //$NON-NLS-1$
			// An unknown format falls back to NOFORMAT. The text is upper-cased but not trimmed
			// before the lookup.
			if (format == null)
				format = XBeeSettingNoControl.SupportedFormat.NOFORMAT;
			setting.setFormat(format.getFormat());
		}
	}

	/**
	 * Extracts the given {@code XBeeSettingCombo} information from the given
	 * {@code Element} and fills it.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>setting</code> tag.
	 * @param setting
	 *            The object representing the combo setting to be filled.
	 */
	private static void fillComboSetting(Element element, XBeeSettingCombo setting) {
		ArrayList<String> items = new ArrayList<String>();

		// Get the items.
		Element itemsElem = element.element("items"); //$NON-NLS-1$
		if (itemsElem == null)
			return;
		List<?> comboItems = itemsElem.elements("item"); //$NON-NLS-1$
		if (comboItems == null || comboItems.size() == 0)
			return;

		// Each item's value is its position in the list, so reordering or inserting items in the
		// XML changes the value of every later item. The label has the form "<text> [<hex
		// index>]", for example "Disabled [0]".
		for (int i = 0; i < comboItems.size(); i++) {
			Element elem = (Element) comboItems.get(i);

			// Get the hexadecimal value.
			String thisHex = ParsingUtils.integerToHexString(i, 1);
			// This strips leading zeros but always keeps at least one character, so index 0 stays
			// "0" and does not become an empty string.
			while (thisHex.startsWith("0") && thisHex.length() != 1) { //$NON-NLS-1$
				thisHex = thisHex.substring(1);
			}

			items.add(elem.getText() + " [" + thisHex + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		setting.setItems(items);
	}

	/**
	 * Extracts the given {@code XBeeSettingButton} information from the given
	 * {@code Element} and fills it.
	 * 
	 * @param element
	 *            The <code>Element</code> with the <code>setting</code> tag.
	 * @param setting
	 *            The object representing the button setting to be filled.
	 */
	private static void fillButtonSetting(Element element, XBeeSettingButton setting) {
		// Get the function number.
		if (element.element("function_number") != null //$NON-NLS-1$
				&& ParsingUtils.isInteger(element.element("function_number").getText().trim())) //$NON-NLS-1$
			setting.setFunctionNumber(Integer.parseInt(element.element("function_number").getText().trim())); //$NON-NLS-1$
	}

	/**
	 * Extracts the configuration command from the given {@code Element}.
	 * 
	 * @param element
	 *            The <code>Element</code> with the
	 *            <code>config_commands</code> tag.
	 * @param owner
	 *            The {@code XBeeFirmware} owner of the configuration command.
	 * 
	 * @return An <code>ArrayList<ConfigurationCommand></code> with all the
	 *         parsed configuration commands.
	 */
	private static ArrayList<ConfigurationCommand> parseConfigurationCommands(Element element,
			XBeeFirmware owner) {
		ArrayList<ConfigurationCommand> configCommands = new ArrayList<ConfigurationCommand>();
		ConfigurationCommand command = null;

		// Get the commands.
		List<?> commands = element.elements("category"); //$NON-NLS-1$
		// This returns null rather than an empty list when there are no category children.
		if (commands == null || commands.size() == 0)
			return null;

		// Traverse all the commands.
		for (Iterator<?> i = commands.iterator(); i.hasNext();) {
			// The command is reset on each pass so that a skipped element cannot re-add the
			// previous command.
			command = null;
			Element cmdElem = (Element) i.next();

			// Get the command value.
			String value = cmdElem.attributeValue("command"); //$NON-NLS-1$
			if (value == null)
				continue;

			// Get the specified command.
			if (value.equals("HARDWARE_VERSION")) //$NON-NLS-1$
				command = new ConfigurationCommand("HARDWARE_VERSION", owner); //$NON-NLS-1$
			else if (value.equals("SOFTWARE_COMPATABLITY")) //$NON-NLS-1$
				command = new ConfigurationCommand("SOFTWARE_COMPATABLITY", owner); //$NON-NLS-1$
			// Only HW and SW command values are searched.
			else
				continue;

			// AT command.
			if (cmdElem.element("at_command") != null) //$NON-NLS-1$
				command.setAtCommand(cmdElem.element("at_command").getText().trim()); //$NON-NLS-1$

			// Byte index.
			if (cmdElem.element("byte_index") != null //$NON-NLS-1$
					&& ParsingUtils.isInteger(cmdElem.element("byte_index").getText().trim())) //$NON-NLS-1$
				command.setByteIndex(Integer.parseInt(cmdElem.element("byte_index").getText().trim())); //$NON-NLS-1$
			// Number of bytes.
			if (cmdElem.element("bytes_number") != null //$NON-NLS-1$
					&& ParsingUtils.isInteger(cmdElem.element("bytes_number").getText().trim())) //$NON-NLS-1$
				command.setBytesNumber(Integer.parseInt(cmdElem.element("bytes_number").getText().trim())); //$NON-NLS-1$
			// Amount of bytes returned.
			if (cmdElem.element("bytes_returned") != null //$NON-NLS-1$
					&& ParsingUtils.isInteger(
							cmdElem.element("bytes_returned").getText().trim())) //$NON-NLS-1$
				command.setBytesReturned(Integer.parseInt(
						cmdElem.element("bytes_returned").getText().trim())); //$NON-NLS-1$

			configCommands.add(command);
		}

		return configCommands;
	}

	/**
	 * Retrieves the given firmware file from the given directory path. For a
	 * firmware to be retrieved is must fulfill this:
	 * <ul>
	 * <li>The file must be in the directory path or in a subdirectory under
	 * it.</li>
	 * <li>The name of the file must be the same as the given parameter.</li>
	 * </ul>
	 * 
	 * @param firmwareFileName
	 *            The file containing the firmware.
	 * @param firmwarePath
	 *            The path to search for the firmware files.
	 * @return The {@code XBeeFirmware} if it was found among the given path.
	 * @throws ParsingException
	 *             if the path is not a valid directory, if any error occurs
	 *             while parsing the firmware or if no firmware is found.
	 */
	public static XBeeFirmware getFirmwareFromFileName(String firmwareFileName, String firmwarePath)
			throws ParsingException {
		// Check if the firmwares path exists.
		File dirPath = new File(firmwarePath);
		if (!dirPath.exists() || !dirPath.isDirectory())
			throw new ParsingException(ERROR_INVALID_PATH);

		// The first file with a matching name in depth-first listing order wins. The order of
		// File.listFiles is not guaranteed, so duplicate names may resolve to either file.
		File fw = getFirmwareFromFileName(firmwareFileName, dirPath);
		if (fw == null)
			throw new ParsingException(ERROR_FIRMWARE_NOT_FOUND);

		// Only basic information is parsed, and only the first firmware in the file is returned.
		ArrayList<XBeeFirmware> firmwares = parseFile(fw, false);
		if (firmwares.size() > 0)
			return firmwares.get(0);

		throw new ParsingException(ERROR_FIRMWARE_NOT_FOUND);
	}

	/**
	 * Private method to retrieve the file of a firmware searching it from the
	 * given file. This function searches recursively through the given directory.
	 *
	 * @param firmwareFileName
	 *            The file containing the firmware.
	 * @param dirPath
	 *            The path to search for the firmware files.
	 * @return The file containing the firmware.
	 * @see #getFirmwareFromFileName(String, String)
	 */
	private static File getFirmwareFromFileName(String firmwareFileName, File dirPath) {
		File[] files = dirPath.listFiles();
		// Unlike parseDir, a folder that cannot be listed is treated as empty, and the search
		// continues.
		for (File file : files != null ? files : new File[0]) {
			// Check if item is a directory.
			if (file.isDirectory()) {
				// Call this function again.
				File subFirmwareFile = getFirmwareFromFileName(firmwareFileName, file);
				if (subFirmwareFile != null)
					return subFirmwareFile;
			} else if (file.isFile()) {
				// Check if item is a file.
				if (file.getName().toLowerCase().equals(firmwareFileName.toLowerCase()))
					return file;
			}
		}

		return null;
	}

	/**
	 * Retrieves the {@code XBeeFirmware} with information contained in the
	 * given file, parsing its full contents.
	 * 
	 * @param firmwareFile
	 *            The file containing the firmware.
	 * 
	 * @return The {@code XBeeFirmware} with the information contained in the
	 *         given file.
	 * @throws ParsingException
	 *             if the given file doesn't exist. Or if any error occurs
	 *             while parsing the file contents. Or if there are no
	 *             firmwares in the given file.
	 */
	public static XBeeFirmware getFirmwareFromFile(File firmwareFile) throws ParsingException {
		// Check if the firmwares path exists.
		if (!firmwareFile.isFile())
			throw new ParsingException(ERROR_INVALID_PATH);

		// Retrieve all the firmwares in the file.
		ArrayList<XBeeFirmware> firmwares = parseFile(firmwareFile, true);
		// Only the first one is returned.
		if (firmwares.size() > 0)
			return firmwares.get(0);

		// This is also reached when the file had firmware elements but all of them lacked required
		// fields.
		throw new ParsingException(ERROR_FIRMWARE_NOT_FOUND);
	}
}
