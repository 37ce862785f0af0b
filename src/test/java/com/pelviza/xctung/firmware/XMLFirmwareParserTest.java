/*
 * Checks XMLFirmwareParser from end to end: scanning folders with progress reports, reading the
 * firmware header, loading categories and settings later and only once, the rules that sort and
 * drop categories and settings, normalizing hardware versions, the inputs that throw
 * ParsingException, and finding a definition by its file name. Definitions are either the full.xml
 * resource or small files written into a temporary folder.
 */
package com.pelviza.xctung.firmware;

import static com.pelviza.xctung.firmware.Definitions.firmware;
import static com.pelviza.xctung.firmware.Definitions.full;
import static com.pelviza.xctung.firmware.Definitions.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelviza.xctung.firmware.exceptions.ParsingException;
import com.pelviza.xctung.firmware.models.AbstractXBeeSetting;
import com.pelviza.xctung.firmware.models.XBeeCategory;
import com.pelviza.xctung.firmware.models.XBeeFirmware;
import com.pelviza.xctung.firmware.tools.XMLFirmwareParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLFirmwareParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The class name and the command make one string per setting, so a single assertEquals checks
     * type, command and order at once; a setting with no command shows as "null".
     */
    private static List<String> classesAndCommands(List<AbstractXBeeSetting> settings) {
        return settings.stream().map(s -> s.getClass().getSimpleName() + " " + s.getATCommand())
                .collect(Collectors.toList());
    }

    @Test
    public void scansFolderAndSubfoldersSkippingTheLocalTable() throws Exception {
        File root = folder.getRoot();
        write(new File(root, "a.xml"), firmware("0x10", ""));
        // This file sits in a subfolder and has an upper-case extension, and it holds two firmware
        // elements, so it tests both the recursive scan and the case of the extension.
        write(new File(root, "sub/b.XML"), firmware("0x11", ""), firmware("0x12", ""));
        // Not a definition: parsing it would fail the whole scan.
        Files.writeString(new File(root, "Local_Table.xml").toPath(), "<table/>");
        Files.writeString(new File(root, "notes.txt").toPath(), "text");
        // A one-element array lets the anonymous monitor add to a count the test can still read.
        int[] worked = {0};
        ArrayList<XBeeFirmware> firmwares = XMLFirmwareParser.parseXMLFiles(root.getPath(), true,
                new NullProgressMonitor() {
                    @Override
                    public void worked(int work) {
                        worked[0] += work;
                    }
                });
        // The versions are sorted because the order of the scan is not asserted.
        List<String> versions = firmwares.stream().map(XBeeFirmware::getHardwareVersion).sorted()
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("0x10", "0x11", "0x12"), versions);
        // Two work units match the two definition files, not the three firmwares inside them.
        assertEquals(2, worked[0]);

        try {
            // A folder that does not exist throws ParsingException, here with recursion off and no
            // monitor.
            XMLFirmwareParser.parseXMLFiles(new File(root, "missing").getPath(), false, null);
            fail();
        } catch (ParsingException e) {
        }
    }

    @Test
    public void parsesHeaderCategoriesSettingsAndCommands() throws Exception {
        // The firmware elements without a fw_version or a function are skipped.
        assertEquals(1, XMLFirmwareParser.parseFile(full(), true).size());
        XBeeFirmware firmware = XMLFirmwareParser.getFirmwareFromFile(full());
        // Header values are expected as text in getter order, so numbers such as the compatibility
        // number 3 stay strings.
        assertEquals(Arrays.asList("100B", "XB3-24", "XBee 3", "0x42", "3", "0x10", "0x800", "0x4", "Zigbee 3.0",
                "99", "1.2", "modem.bin", "1.8.1", "2", "6.4.0"),
                Arrays.asList(firmware.getFirmwareVersion(), firmware.getFamilyName(), firmware.getProductName(),
                        firmware.getHardwareVersion(), firmware.getCompatibilityNumber(),
                        firmware.getConfigBufferLocation(), firmware.getFlashPageSize(),
                        firmware.getCrcBufferLength(), firmware.getFunction(), firmware.getRegion(),
                        firmware.getModemVersion(), firmware.getModemURL(), firmware.getBootloaderVersion(),
                        firmware.getGatingVersion(), firmware.getMinXctuVersion()));
        // The timeout is read as an int; a later test shows that a non-numeric value gives -1.
        assertEquals(5000, firmware.getUpdateTimeout());
        // An empty tag means true.
        assertTrue(firmware.getSupportsPackagedUpdates());
        assertTrue(firmware.isInitialized());

        // Sorted by name ignoring case, at every level.
        ArrayList<XBeeCategory> categories = firmware.getCategories();
        // "networking" sorts before "Serial", and "Alpha" before "zeta", because case is ignored.
        assertEquals("networking", categories.get(0).getName());
        XBeeCategory serial = categories.get(1);
        assertEquals("Serial", serial.getName());
        assertEquals("Alpha", serial.getCategories().get(0).getName());
        assertEquals("zeta", serial.getCategories().get(1).getName());

        // The unknown control type, even with a visible element, and the combo without a command are dropped.
        assertEquals(Arrays.asList("XBeeSettingNumber ID", "XBeeSettingNumber NH", "XBeeSettingText NI",
                "XBeeSettingButton null"), classesAndCommands(categories.get(0).getSettings()));
        assertEquals(Arrays.asList("XBeeSettingCombo BD", "XBeeSettingCombo NB", "XBeeSettingCombo SB",
                "XBeeSettingNumber null"), classesAndCommands(serial.getSettings()));
        // The setting with no command at the end of Serial is the buffer setting.
        assertTrue(serial.getSettings().get(3).isBufferSetting());
        assertEquals(Arrays.asList("XBeeSettingNoControl AI"),
                classesAndCommands(serial.getCategories().get(0).getSettings()));
        assertEquals(Arrays.asList("XBeeSettingNoControl VR"),
                classesAndCommands(serial.getCategories().get(1).getSettings()));

        // The command that is neither hardware version nor software compatibility is left out.
        assertEquals(2, firmware.getConfigurationCommands().size());
    }

    @Test
    public void wrongRootNoFirmwareAndMalformedXmlThrow() throws Exception {
        // A wrong root, a root with no firmware elements and unclosed XML must each throw;
        // fail(content) names any input that got through.
        for (String content : new String[] {"<definitions><firmware/></definitions>", "<firmwares/>",
                "<firmwares><firmware>"}) {
            File file = folder.newFile();
            Files.writeString(file.toPath(), content);
            try {
                XMLFirmwareParser.parseFile(file, true);
                fail(content);
            } catch (ParsingException e) {
            }
        }
    }

    @Test
    public void hardwareVersionsAreNormalized() throws Exception {
        File file = write(folder.newFile(), firmware("0X4A", ""), firmware("5", ""), firmware("12", ""),
                firmware("xbp24", ""));
        List<String> versions = XMLFirmwareParser.parseFile(file, false).stream()
                .map(XBeeFirmware::getHardwareVersion).collect(Collectors.toList());
        // "0X4A" is kept as written, "5" becomes "0x05", "12" gains the prefix as "0x12", and the
        // name "xbp24" maps to "0x18".
        assertEquals(Arrays.asList("0X4A", "0x05", "0x12", "0x18"), versions);
    }

    @Test
    public void optionalHeaderElements() throws Exception {
        // The region is copied, a non-numeric timeout gives -1, and "no" reads as false, while a
        // modem_url with no modem version is ignored.
        File file = write(folder.newFile(), firmware("0x1", "<region>2</region>"
                + "<update_timeout_ms>soon</update_timeout_ms><supports_packaged_updates>no</supports_packaged_updates>"
                + "<modem><modem_url>url</modem_url></modem>"));
        XBeeFirmware firmware = XMLFirmwareParser.parseFile(file, false).get(0);
        assertEquals("2", firmware.getRegion());
        assertEquals(-1, firmware.getUpdateTimeout());
        assertFalse(firmware.getSupportsPackagedUpdates());
        // The modem URL is read only with a modem version.
        assertNull(firmware.getModemURL());
    }

    @Test
    public void contentsAreLoadedLaterAndOnce() throws Exception {
        // With false, only the header is read, so the contents stay empty until fillContents runs.
        XBeeFirmware firmware = XMLFirmwareParser.parseFile(full(), false).get(0);
        assertFalse(firmware.isInitialized());
        assertTrue(firmware.getCategories().isEmpty());
        assertTrue(firmware.getConfigurationCommands().isEmpty());

        firmware.fillContents();
        assertEquals(2, firmware.getCategories().size());
        assertEquals(9, firmware.getATSettingsNumber());
        assertEquals(2, firmware.getConfigurationCommands().size());

        firmware.clearCategories();
        // Once the firmware is initialized, fillContents does not load again, so the cleared
        // categories stay empty.
        firmware.fillContents();
        assertTrue(firmware.getCategories().isEmpty());
    }

    @Test
    public void findsDefinitionByFileNameInSubfolders() throws Exception {
        String root = folder.getRoot().getPath();
        write(new File(root, "a/b/XB3_100B.xml"), firmware("0x42", ""));
        // The file name matches in any case and is found two folders down, and the firmware
        // returned holds only its header.
        XBeeFirmware firmware = XMLFirmwareParser.getFirmwareFromFileName("xb3_100b.XML", root);
        assertEquals("0x42", firmware.getHardwareVersion());
        assertFalse(firmware.isInitialized());

        // A name that matches no file, or a folder that does not exist, throws ParsingException.
        for (String[] call : new String[][] {{"missing.xml", root}, {"XB3_100B.xml", root + "/missing"}}) {
            try {
                XMLFirmwareParser.getFirmwareFromFileName(call[0], call[1]);
                fail(call[0] + " in " + call[1]);
            } catch (ParsingException e) {
            }
        }
    }
}
