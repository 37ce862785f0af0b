package com.pelviza.xctung.firmware.models;

import com.pelviza.xctung.firmware.exceptions.ParsingException;
import com.pelviza.xctung.firmware.tools.XMLFirmwareParser;
import com.pelviza.xctung.firmware.utils.FileUtils;
import com.pelviza.xctung.firmware.utils.ParsingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XBeeFirmware implements Cloneable {
    private static final String SERIAL_SETTING_BAUD_RATE = "BD";
    private static final String SERIAL_SETTING_STOP_BITS = "SB";
    private static final String SERIAL_SETTING_PARITY = "NB";
    private static final String SERIAL_SETTING_FLOW_CONTROL_CTS = "D7";
    private static final int DEFAULT_SERIAL_BAUD_RATE = 9600;
    private static final int DEFAULT_SERIAL_DATA_BITS = 8;
    private static final int DEFAULT_SERIAL_STOP_BITS = 1;
    private static final int DEFAULT_SERIAL_PARITY = 0;
    private static final int DEFAULT_SERIAL_FLOW_CONTROL = 0;
    private static final int FLOWCONTROL_RTSCTS_IN = 1;
    private static final int FLOWCONTROL_RTSCTS_OUT = 2;

    // XBee firmware binary file extension constants.
    public static final String EXTENSION_EHX2 = ".ehx2";
    public static final String EXTENSION_EBIN = ".ebin";
    public static final String EXTENSION_GBL = ".gbl";
    public static final String EXTENSION_OTA = ".ota";
    public static final String EXTENSION_OTB = ".otb";

    /**
     * The prefix of the XBee 3 bootloader firmware binary file.
     */
    public static final String BOOTLOADER_PREFIX = "xb3-boot";

    /**
     * The prefix of the XBee 3 cellular bootloader firmware binary file.
     * Used to know which is the corresponding bootloader file to the current firmware being updated.
     */
    private static final String BOOTLOADER_PREFIX_CELL = "xb3-boot-cell_";

    /**
     * The prefix of the XBee 3 RF bootloader firmware binary file.
     * Used to know which is the corresponding bootloader file to the current firmware being updated.
     */
    private static final String BOOTLOADER_PREFIX_RF = "xb3-boot-rf_";

    /**
     * The name of the folder containing all the XBee3 Cellular bootloader firmware binary files.
     */
    public static final String BOOTLOADERS_FOLDER_CELL = "XB3-boot-cell";

    /**
     * The name of the folder containing all the XBee3 RF bootloader firmware binary files.
     */
    public static final String BOOTLOADERS_FOLDER_RF = "XB3-boot-rf";

    /**
     * List containing all the supported and valid firmware binary file extensions.
     */
    public static final List<String> FIRMWARE_BINARY_EXTENSIONS = new ArrayList<>();

    /**
     * Release notes PDF extension.
     */
    public static final String RELEASE_NOTES_EXTENSION_PDF = "pdf";

    /**
     * Release notes TXT extension.
     */
    public static final String RELEASE_NOTES_EXTENSION_TXT = "txt";

    static {
        FIRMWARE_BINARY_EXTENSIONS.add(EXTENSION_EHX2);
        FIRMWARE_BINARY_EXTENSIONS.add(EXTENSION_EBIN);
        FIRMWARE_BINARY_EXTENSIONS.add(EXTENSION_GBL);
        FIRMWARE_BINARY_EXTENSIONS.add(EXTENSION_OTA);
        FIRMWARE_BINARY_EXTENSIONS.add(EXTENSION_OTB);
    }

    // Variables.
    private String family;
    private String productName;
    private String hardwareVersion;
    private String compatibilityNumber;
    private String firmwareVersion;
    private String configBufferLocation;
    private String flashPageSize;
    private String crcBufferLength;
    private String function;
    private String definitionFileLocation;
    private String binaryFileLocation;
    private String region = "99";
    private String modemVersion;
    private String modemUrl;
    private String bootloaderVersion;
    private String gatingVersion;
    private String minXctuVersion;

    private boolean initialized = false;

    private boolean firstTimeRead = true;

    // Package updates.
    private boolean supportsPackagedUpdates = false;

    // Additional variables to support devices with dual interface.
    private int activeNetworkIndex = 1;

    // Update timeout variable.
    private long updateTimeout = -1;

    private ArrayList<XBeeCategory> categories = new ArrayList<XBeeCategory>();
    
    private ArrayList<ConfigurationCommand> configurationCommands = new ArrayList<ConfigurationCommand>();

    private HashMap<String, ArrayList<String>> dependencies = new HashMap<String, ArrayList<String>>();

    // Cached location of the last bootloaders folder found (cellular or RF).
    private String bootloadersFolder;

    /**
     * Class constructor. Provide some of XBee firmware information.
     * 
     * @param familyName
     *            The XBee family.
     * @param productName
     *            The XBee product name.
     * @param hardwareVersion
     *            The XBee hardware version.
     * @param compatibilityNumber
     *            The XBee compatibility number.
     * @param firmwareVersion
     *            The XBee firmware version.
     * @param configBufferLocation
     *            The XBee config buffer location.
     * @param flashPageSize
     *            The XBee flash page size.
     * @param crcBufferLength
     *            The XBee CRC buffer length.
     * @param function
     *            The XBee function.
     */
    public XBeeFirmware(String familyName, String productName,
            String hardwareVersion, String compatibilityNumber,
            String firmwareVersion, String configBufferLocation,
            String flashPageSize, String crcBufferLength, String function) {
        this.family = familyName;
        this.productName = productName;
        this.hardwareVersion = hardwareVersion;
        this.compatibilityNumber = compatibilityNumber;
        this.firmwareVersion = firmwareVersion;
        this.configBufferLocation = configBufferLocation;
        this.flashPageSize = flashPageSize;
        this.crcBufferLength = crcBufferLength;
        this.function = function;
    }

    /**
     * Returns the family name of this XBee firmware.
     * 
     * @return The family name of this XBee firmware.
     */
    public String getFamilyName() {
        return family;
    }

    /**
     * Returns the product name of this XBee firmware.
     * 
     * @return The product name of this XBee firmware.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Returns the hardware version of this XBee firmware.
     * 
     * @return The hardware version of this XBee firmware.
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * Sets the hardware version of this XBee firmware.
     * 
     * @param hardwareVersion
     *            The new hardware version of this XBee firmware.
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;	
    }

    /**
     * Returns the firmware version of this XBee firmware.
     * 
     * @return The firmware version of this XBee firmware.
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the function of this XBee firmware.
     * 
     * @return The function of this XBee firmware.
     */
    public String getFunction() {
        return function;
    }

    /**
     * Returns the compatibility number of this XBee firmware.
     * 
     * @return The compatibility number of this XBee firmware.
     */
    public String getCompatibilityNumber() {
        return compatibilityNumber;
    }

    /**
     * Returns the configuration buffer location of this XBee firmware.
     * 
     * @return The configuration buffer location of this XBee firmware.
     */
    public String getConfigBufferLocation() {
        return configBufferLocation;
    }

    /**
     * Returns the flash page size of this XBee firmware.
     * 
     * @return The flash page size of this XBee firmware.
     */
    public String getFlashPageSize() {
        return flashPageSize;
    }

    /**
     * Returns the length of the CRC buffer of this XBee firmware.
     * 
     * @return The length of the CRC buffer of this XBee firmware.
     */
    public String getCrcBufferLength() {
        return crcBufferLength;
    }

    /**
     * Returns the categories and settings of this XBee firmware.
     *
     * @return The categories and settings of this XBee firmware.
     */
    public ArrayList<XBeeCategory> getCategories() {
        return categories;
    }

    /**
     * Sets the categories and settings of this XBee firmware.
     *
     * @param categories
     *          The categories and settings of this XBee firmware.
     */
    public void setCategories(ArrayList<XBeeCategory> categories) {
        this.categories = categories;
    }

    /**
     * Adds the provided category to the existing categories of this XBee firmware.
     *
     * @param category
     *          The category to be added to the current categories of this XBee firmware.
     */
    public void addCategory(XBeeCategory category) {
        this.categories.add(category);
    }

    public void removeCategory(XBeeCategory category) {
        this.categories.remove(category);
    }

    public void clearCategories() {
        this.categories.clear();
    }

    /**
     * Returns the configuration commands of this XBee firmware.
     * 
     * @return  List of configuration commands of this XBee firmware.
     */
    public ArrayList<ConfigurationCommand> getConfigurationCommands() {
        return configurationCommands;
    }

    /**
     * Sets the configuration commands of this XBee firmware.
     * 
     * @param   configurationCommands
     *          The configuration commands of this XBee firmware.
     */
    public void setConfigurationCommands(
            ArrayList<ConfigurationCommand> configurationCommands) {
        this.configurationCommands = configurationCommands;
    }

    /**
     * Adds a configuration command to the XBee firmware.
     * 
     * @param   configurationCommand
     *          The configuration command to add.
     */
    public void addConfigurationCommand(ConfigurationCommand configurationCommand) {
        configurationCommands.add(configurationCommand);
    }

    /**
     * Removes the configuration command from the XBee firmware.
     * 
     * @param   configurationCommand
     *          The configuration command to remove.
     */
    public void removeConfigurationCommand(ConfigurationCommand configurationCommand) {
        configurationCommands.remove(configurationCommand);
    }

    /**
     * Clears the XBee firmware's configuration commands list.
     */
    public void clearConfigurationCommands() {
        configurationCommands.clear();
    }

    /**
     * Returns the path to the definition (.xml) file of this firmware.
     *
     * @return The path to the definition file, {@code null} if not set.
     */
    public String getDefinitionFileLocation() {
        return definitionFileLocation;
    }

    /**
     * Sets the definition file path of this firmware.
     *
     * <p>The provided String is assumed to already be a valid path.</p>
     *
     * @param definitionPathFile The definition file path of this firmware.
     *
     */
    public void setDefinitionFilePath(String definitionPathFile) {
        this.definitionFileLocation = definitionPathFile.replace("\\", "/");
        this.binaryFileLocation = definitionPathFile.replace(".xml", "").replace(".mxi", "");
    }

    /**
     * Returns the path to the binary file associated to this XBee firmware definition file, without
     * the extension.
     *
     * @return The path to the binary file associated to this XBee firmware definition file, {@code
     *     null} if not set.
     */
    public String getBinaryFilePath() {
        return binaryFileLocation;
    }

    /**
     * Returns the path to the binary file associated to this XBee firmware definition file.
     *
     * <p>The .ebin extension is checked first, then the .ehx2 extension.</p>
     *
     * @return The path to the binary file associated to this XBee firmware definition file, including
     *     the extension, {@code null} if the path is not set or no such file exists.
     */
    public String getBinaryFileWithExtensionPath() {
        String path = null;
        if (binaryFileLocation != null) {
            File binaryFile;

            binaryFile = new File(getBinaryFilePath() + EXTENSION_EBIN);
            if (binaryFile.exists()) {
                path = binaryFile.getPath();
            } else {
                binaryFile = new File(getBinaryFilePath() + EXTENSION_EHX2);
                if (binaryFile.exists()) {
                    path = binaryFile.getPath();
                }
            }
        }
        return path;
    }

    /**
     * Sets the path to the binary file associated to this XBee firmware definition file, without the
     * extension.
     *
     * <p>The provided String is assumed to already be a valid path.</p>
     *
     * @param binaryFileLocation The path to the binary file associated to this XBee firmware
     *     definition file, without the extension.
     */
    public void setBinaryFilePath(String binaryFileLocation) {
        this.binaryFileLocation = binaryFileLocation;
    }

    /**
     * Returns the path to the release notes file associated to this XBee firmware definition file.
     *
     * <p>The search will be done looking for a PDF first and, if no PDF is found, look for a TXT. If
     * more than one file is found, the most recent one is returned.
     *
     * @return The path to the release notes file associated to the binary file of this XBee firmware
     *     definition file, {@code null} if such file can't be found.
     */
    public String getReleaseNotesFilePath() {
        File xbeeFirmwareFolder = new File(getDefinitionFileLocation()).getParentFile();
        if (!xbeeFirmwareFolder.exists()) return null;

        // Search for the PDF.
        ArrayList<File> files = FileUtils.listFiles(xbeeFirmwareFolder, RELEASE_NOTES_EXTENSION_PDF);

        if (files.size() > 0) {
            // Find the most recent one.
            File last = files.get(0);
            for (File file : files) {
                if (file.lastModified() > last.lastModified()) last = file;
            }
            return last.getPath();
        }

        // Search for the TXT.
        files = FileUtils.listFiles(xbeeFirmwareFolder, RELEASE_NOTES_EXTENSION_TXT);

        if (files.size() > 0) {
            File last = files.get(0);
            for (File file : files) {
                if (file.lastModified() > last.lastModified()) last = file;
            }
            return last.getPath();
        }

        return null;
    }

    /**
     * Expands all the configuration commands, settings and categories contained in this firmware from
     * their definition XML file path.
     *
     * <p>This operation could take a while depending on the number of settings contained in the
     * firmware, so it should be done as a background task.
     *
     * @throws ParsingException If there is any XML parsing error.
     */
    public void fillContents() throws ParsingException {
        if (isInitialized()) return;
        XMLFirmwareParser.parseFirmwareContents(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof XBeeFirmware))
            return false;

        // Check firmware and hardware versions.
        if (!((XBeeFirmware) obj).getFirmwareVersion().equals(firmwareVersion))
            return false;
        if (!((XBeeFirmware) obj).getHardwareVersion().equals(hardwareVersion))
            return false;

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "[" + firmwareVersion + "]" + function;
    }

    /**
     * Generates a new clone of this XBee firmware.
     * 
     * @return The cloned XBee firmware.
     * @throws CloneNotSupportedException if the firmware contents can't be read.
     */
    public XBeeFirmware cloneFirmware() throws CloneNotSupportedException {
        if (!initialized) {
            try {
                this.fillContents();
            } catch (ParsingException e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        XBeeFirmware cloned = (XBeeFirmware) clone();
        ArrayList<XBeeCategory> clonedCategories = new ArrayList<XBeeCategory>();
        for (XBeeCategory category : categories) {
            clonedCategories.add(category.cloneCategory(null, cloned));
        }
        // Clone categories in recursive mode including all its related settings and categories.
        cloned.setCategories(clonedCategories);
        ArrayList<ConfigurationCommand> clonedConfigCommands = new ArrayList<ConfigurationCommand>();
        for (ConfigurationCommand configCommand : configurationCommands)
            clonedConfigCommands.add(configCommand.cloneConfigCommand(cloned));
        cloned.setConfigurationCommands(clonedConfigCommands);
        return cloned;
    }

    public boolean isFirstTimeRead() {
        return firstTimeRead;
    }

    public void setFirstTimeRead(boolean isFirstTime) {
        this.firstTimeRead = isFirstTime;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Returns the list of all the AT settings to handle in the firmware.
     *
     * <p>The buffer settings are not included since they are not part of the AT protocol.
     *
     * @return The list of AT settings defined in the product definition of the firmware.
     */
    public ArrayList<AbstractXBeeSetting> getAtSettings() {
        ArrayList<AbstractXBeeSetting> atSettings = new ArrayList<AbstractXBeeSetting>();
        for (XBeeCategory category : categories) addATSettings(category, atSettings);
        return atSettings;
    }

    private void addATSettings(XBeeCategory category, ArrayList<AbstractXBeeSetting> atSettings) {
        for (AbstractXBeeSetting setting : category.getSettings()) {
            if (!setting.isBufferSetting()) atSettings.add(setting);
        }
        for (XBeeCategory inCategory : category.getCategories()) addATSettings(inCategory, atSettings);
    }

    public ArrayList<AbstractXBeeSetting> getCommonAtSettings() {
        ArrayList<AbstractXBeeSetting> commonAtSettings = new ArrayList<AbstractXBeeSetting>();
        for (XBeeCategory category : categories) addCommonATSettings(category, commonAtSettings);
        return commonAtSettings;
    }

    private void addCommonATSettings(XBeeCategory category, ArrayList<AbstractXBeeSetting> commonAtSettings) {
        for (AbstractXBeeSetting setting : category.getSettings()) {
            if (!setting.isBufferSetting() && !setting.supportsMultipleNetworks()) commonAtSettings.add(setting);
        }
        for (XBeeCategory inCategory : category.getCategories()) addCommonATSettings(inCategory, commonAtSettings);
    }

    public ArrayList<AbstractXBeeSetting> getDualAtSettings() {
        ArrayList<AbstractXBeeSetting> dualAtSettings = new ArrayList<AbstractXBeeSetting>();
        for (XBeeCategory category : categories) addDualATSettings(category, dualAtSettings);
        return dualAtSettings;
    }

    private void addDualATSettings(XBeeCategory category, ArrayList<AbstractXBeeSetting> dualAtSettings) {
        for (AbstractXBeeSetting setting : category.getSettings()) {
            if (!setting.isBufferSetting() && setting.supportsMultipleNetworks()) dualAtSettings.add(setting);
        }
        for (XBeeCategory inCategory : category.getCategories()) addDualATSettings(inCategory, dualAtSettings);
    }

    public int getATSettingsNumber() {
        int settings = 0;
        for (XBeeCategory category : categories) settings = addATSettingsNumber(category, settings);
        return settings;
    }

    private int addATSettingsNumber(XBeeCategory category, int settings) {
        for (AbstractXBeeSetting setting : category.getSettings()) {
            if (!setting.isBufferSetting()) settings++;
        }
        for (XBeeCategory inCategory : category.getCategories()) settings = addATSettingsNumber(inCategory, settings);
        return settings;
    }

    public AbstractXBeeSetting getAtSetting(String atCommand) {
        for (XBeeCategory category : categories) {
            AbstractXBeeSetting setting = getAtSetting(atCommand, category);
            if (setting != null) return setting;
        }
        return null;
    }

    private AbstractXBeeSetting getAtSetting(String atCommand, XBeeCategory category) {
        for (AbstractXBeeSetting setting : category.getSettings()) {
            if (!setting.isBufferSetting()
                    && setting.getATCommand() != null
                    && setting.getATCommand().toUpperCase().equals(atCommand.toUpperCase())) {
                return setting;
            }
        }
        for (XBeeCategory inCategory : category.getCategories()) {
            AbstractXBeeSetting setting = getAtSetting(atCommand, inCategory);
            if (setting != null) return setting;
        }
        return null;
    }

    public int getSerialBaudRate() {
        int baudRate = DEFAULT_SERIAL_BAUD_RATE;
        AbstractXBeeSetting settingBaudRate = getAtSetting(SERIAL_SETTING_BAUD_RATE);
        if (settingBaudRate != null) {
            String value = settingBaudRate.getXBeeValue();
            if (!ParsingUtils.isHexadecimal(value)) return DEFAULT_SERIAL_BAUD_RATE;
            switch (ParsingUtils.hexStringToInt(value)) {
                case 0:
                    baudRate = 1200;
                    break;
                case 1:
                    baudRate = 2400;
                    break;
                case 2:
                    baudRate = 4800;
                    break;
                case 3:
                    baudRate = 9600;
                    break;
                case 4:
                    baudRate = 19200;
                    break;
                case 5:
                    baudRate = 38400;
                    break;
                case 6:
                    baudRate = 57600;
                    break;
                case 7:
                    baudRate = 115200;
                    break;
                case 8:
                    baudRate = 230400;
                    break;
                case 9:
                    baudRate = 460800;
                    break;
                case 10:
                    baudRate = 921600;
                    break;
            }
        }
        return baudRate;
    }

    public int getSerialDataBits() {
        return DEFAULT_SERIAL_DATA_BITS;
    }

    public int getSerialStopBits() {
        int stopBits = DEFAULT_SERIAL_STOP_BITS;
        AbstractXBeeSetting settingStopBits = getAtSetting(SERIAL_SETTING_STOP_BITS);
        if (settingStopBits != null) {
            String value = settingStopBits.getXBeeValue();
            if (!ParsingUtils.isInteger(value)) return DEFAULT_SERIAL_STOP_BITS;
            switch (Integer.parseInt(value)) {
                case 0:
                    stopBits = 1;
                    break;
                case 1:
                    stopBits = 2;
                    break;
            }
        }
        return stopBits;
    }

    public int getSerialParity() {
        int parity = DEFAULT_SERIAL_PARITY;
        AbstractXBeeSetting settingParity = getAtSetting(SERIAL_SETTING_PARITY);
        if (settingParity != null) {
            String value = settingParity.getXBeeValue();
            if (!ParsingUtils.isInteger(value))
                return DEFAULT_SERIAL_PARITY;
            // Map the NB setting value to the serial port parity value.
            switch (Integer.parseInt(value)) {
                case 0:
                    parity = 0;
                    break;
                case 1:
                    parity = 2;
                    break;
                case 2:
                    parity = 1;
                    break;
                case 3:
                    parity = 3;
                    break;
                case 4:
                    parity = 4;
                    break;
            }
        }
        return parity;
    }

    public boolean hasSerialInterface() {
        AbstractXBeeSetting settingBaudRate = getAtSetting(SERIAL_SETTING_BAUD_RATE);
        if (settingBaudRate == null) return false;
        return true;
    }


    /**
     * Checks if this firmware supports multiple networks (dual interface devices).
     *
     * @return {@code true} if this firmware supports multiple networks, {@code false} otherwise.
     */
    public boolean supportsMultipleNetworks() {
        for (XBeeCategory category : categories) {
            for (AbstractXBeeSetting setting : category.getSettings()) {
                if (setting.supportsMultipleNetworks()) return true;
            }
        }
        return false;
    }

    /**
     * Returns the total number of interfaces provided by this device.
     *
     * <p>The number of networks will vary depending on the amount of interfaces and radio modules
     * present in the device.
     *
     * <p>If this device does not support dual interface, {@code 1} is returned.
     *
     * @return The total number of interfaces {@code 1} if this device does not support dual
     *     interface.
     */
    public int getNumberOfNetworks() {
        int numberOfNetworks = 1;
        for (XBeeCategory category : categories) {
            for (AbstractXBeeSetting setting : category.getSettings()) {
                if (setting.getNumberOfNetworks() > numberOfNetworks)
                    numberOfNetworks = setting.getNumberOfNetworks();
            }
        }
        return numberOfNetworks;
    }

    public int getActiveNetworkIndex() {
        return activeNetworkIndex;
    }

    public void setActiveNetworkIndex(int activeNetworkIndex) {
        this.activeNetworkIndex = activeNetworkIndex;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void addDependency(String id, String dependencyId) {
        ArrayList<String> dependenciesList = dependencies.get(id);
        if (dependenciesList == null) dependenciesList = new ArrayList<String>();
        if (!dependenciesList.contains(dependencyId)) {
            dependenciesList.add(dependencyId);
            dependencies.put(id, dependenciesList);
        }
    }

    public ArrayList<String> getDependencies(String id) {
        ArrayList<String> dependenciesList = dependencies.get(id);
        if (dependenciesList == null) dependenciesList = new ArrayList<String>();
        return dependenciesList;
    }

    public String getModemVersion() {
        return modemVersion;
    }

    public void setModemVersion(String modemVersion) {
        this.modemVersion = modemVersion;
    }

    public String getModemURL() {
        return modemUrl;
    }

    public void setModemURL(String modemURL) {
        this.modemUrl = modemURL;
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    /**
     * Returns the bootloader version of this firmware in bytes format.
     *
     * <p>The bootloader version is a {@code 3} bytes array as follows:
     *
     * <ul>
     *   <li>Byte {@code 1} -> {@code a}.
     *   <li>Byte {@code 2} -> {@code b}.
     *   <li>Byte {@code 3} -> {@code c}.
     * </ul>
     *
     * <p>This means that {@code a.b.c} will represent the bootloader version.
     *
     * @return The bootloader version in bytes, {@code null} if parsing goes wrong.
     */
    public byte[] getBootloaderVersionBytes() {
        if (bootloaderVersion == null) return null;
        byte[] version = new byte[3];
        String[] splittedVersion = bootloaderVersion.split("\\.");
        if (splittedVersion.length != 3) return null;
        try {
            version[0] = (byte) Integer.parseInt(splittedVersion[0]);
            version[1] = (byte) Integer.parseInt(splittedVersion[1]);
            version[2] = (byte) Integer.parseInt(splittedVersion[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        return version;
    }

    /**
     * Returns the path where the firmware bootloader is located.
     *
     * <p>This method uses the bootloader version configured in the definition file to retrieve the
     * path of the bootloader.
     *
     * @param isCellBoot Whether to use the Cellular bootloader or the RF bootloader.
     * @return The firmware bootloader path, {@code null} if it can't be found.
     */
    public String getBootloaderFilePath(boolean isCellBoot) {
        if (getBootloaderVersion() == null) return null;

        String bootloaderFolder = getBootloaderFolderName(isCellBoot);
        String bootloaderPrefix = isCellBoot ? BOOTLOADER_PREFIX_CELL : BOOTLOADER_PREFIX_RF;

        // The cached folder serves only the bootloader kind it was found for.
        if (bootloadersFolder == null || !new File(bootloadersFolder).getName().equals(bootloaderFolder)) {
            bootloadersFolder = null;
            File currentPath = new File(getDefinitionFileLocation()).getParentFile();
            while (bootloadersFolder == null && currentPath != null) {
                // Check if the bootloaders folder is in the current path.
                for (String filePath : currentPath.list()) {
                    if (filePath.equals(bootloaderFolder)) {
                        bootloadersFolder = new File(currentPath, bootloaderFolder).getPath();
                        break;
                    }
                }
                // Switch to the parent of the current file.
                currentPath = currentPath.getParentFile();
            }
        }

        if (bootloadersFolder == null) return null;
        File bootloaderFile =
                new File(
                        bootloadersFolder,
                        bootloaderPrefix + getBootloaderVersion() + EXTENSION_GBL);
        return bootloaderFile.getPath();
    }

    /**
     * Returns the name of the file where the firmware bootloader is located.
     *
     * <p>This method uses the bootloader version configured in the definition file to retrieve the
     * name of the bootloader file.
     *
     * @param isCellBoot Whether to use the Cellular bootloader or the RF bootloader.
     * @return The firmware bootloader file name, {@code null} if the bootloader version is not set.
     */
    public String getBootloaderFileName(boolean isCellBoot) {
        if (getBootloaderVersion() == null) return null;
        String bootloaderFolder = getBootloaderFolderName(isCellBoot);
        String bootloaderPrefix = isCellBoot ? BOOTLOADER_PREFIX_CELL : BOOTLOADER_PREFIX_RF;
        File bootloaderFile =
                new File(
                        bootloaderFolder,
                        bootloaderPrefix + getBootloaderVersion() + EXTENSION_GBL);
        return bootloaderFile.getPath();
    }

    /**
     * Returns the name of the folder containing all the bootloader files.
     *
     * @param isCellBoot Whether to use the Cellular bootloader or the RF bootloader.
     * @return The bootloader folder name depending on the given parameters.
     */
    public String getBootloaderFolderName(boolean isCellBoot) {
        return isCellBoot ? BOOTLOADERS_FOLDER_CELL : BOOTLOADERS_FOLDER_RF;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public String getGatingVersion() {
        return gatingVersion;
    }

    public void setGatingVersion(String gatingVersion) {
        this.gatingVersion = gatingVersion;
    }

    public long getUpdateTimeout() {
        return updateTimeout;
    }

    public void setUpdateTimeout(long updateTimeout) {
        this.updateTimeout = updateTimeout;
    }

    public String getMinXctuVersion() {
        return minXctuVersion;
    }

    public void setMinXctuVersion(String minXctuVersion) {
        this.minXctuVersion = minXctuVersion;
    }

    public static String getSupportedBinaries() {
        String binaries = "";
        for (int i = 0; i < FIRMWARE_BINARY_EXTENSIONS.size(); i++) {
            binaries += FIRMWARE_BINARY_EXTENSIONS.get(i);
            if (i < FIRMWARE_BINARY_EXTENSIONS.size() - 1) binaries += "|";
        }
        return binaries.replace(".", "");
    }

    /**
     * Returns the paths of all valid binary files associated to this XBee firmware definition file.
     *
     * <p>All valid binary file extensions will be checked.
     *
     * @return The paths to all valid binary files associated to this XBee firmware definition file,
     *     including the extension. An empty list if the definition file path is not set or if no valid
     *     file can be found.
     */
    public List<String> getFirmwareBinariesPaths() {
        List<String> paths = new ArrayList<>();
        File binaryFile;
        for (String ext : FIRMWARE_BINARY_EXTENSIONS) {
            binaryFile = new File(binaryFileLocation + ext);
            if (binaryFile.exists()) paths.add(binaryFile.getPath());
        }
        return paths;
    }

    /**
     * Returns whether this firmware is a package that supports package updates (multiple updates for
     * the same device).
     *
     * @return {@code true} if the firmware supports package updates.
     * @see #setSupportsPackagedUpdates(boolean)
     */
    public boolean getSupportsPackagedUpdates() {
        return supportsPackagedUpdates;
    }

    /**
     * Sets whether this firmware is a package that supports package updates (multiple updates for the
     * same device).
     *
     * @param supportsPackagedUpdates {@code true} if the firmware supports package updates, {@code
     *     false} otherwise.
     * @see #getSupportsPackagedUpdates()
     */
    public void setSupportsPackagedUpdates(boolean supportsPackagedUpdates) {
        this.supportsPackagedUpdates = supportsPackagedUpdates;
    }
}
