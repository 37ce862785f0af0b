package com.pelviza.xctung.firmware.models;

/**
 * A setting of an XBee firmware: an AT setting or a buffer setting.
 */
public abstract class AbstractXBeeSetting implements Cloneable {
    // Variables.
    private String atCommand;
    private String name;
    private String description;
    // Until a device is read, the value is the default value of the definition.
    private String xbeeValue;
    private XBeeCategory parentCategory;
    private XBeeFirmware ownerFirmware;
    private int numberOfNetworks;
    private boolean bufferSetting = false;
    private boolean visible = true;
    private int bufferLocation;
    private int bytesNumber;

    /**
     * Class constructor. Provide the information of an AT setting.
     * 
     * @param atCommand
     *            The AT command of the setting.
     * @param name
     *            The name of the setting.
     * @param description
     *            The description of the setting.
     * @param defaultValue
     *            The default value of the setting.
     * @param parentCategory
     *            The category containing the setting.
     * @param ownerFirmware
     *            The XBee firmware owning the setting.
     * @param numberOfNetworks
     *            The number of networks of the setting.
     */
    protected AbstractXBeeSetting(String atCommand, String name, String description,
            String defaultValue, XBeeCategory parentCategory, XBeeFirmware ownerFirmware,
            int numberOfNetworks) {
        this.atCommand = atCommand;
        this.name = name;
        this.description = description;
        this.xbeeValue = defaultValue;
        this.parentCategory = parentCategory;
        this.ownerFirmware = ownerFirmware;
        this.numberOfNetworks = numberOfNetworks;
    }

    /**
     * Class constructor. Provide the information of a buffer setting.
     * 
     * @param name
     *            The name of the setting.
     * @param description
     *            The description of the setting.
     * @param defaultValue
     *            The default value of the setting.
     * @param parentCategory
     *            The category containing the setting.
     * @param ownerFirmware
     *            The XBee firmware owning the setting.
     */
    protected AbstractXBeeSetting(String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware) {
        this(null, name, description, defaultValue, parentCategory, ownerFirmware, 1);
        this.bufferSetting = true;
    }

    /**
     * Returns the AT command of this setting.
     * 
     * @return The AT command of this setting, {@code null} if it has none.
     */
    public String getATCommand() {
        return atCommand;
    }

    /**
     * Returns the value of this setting.
     * 
     * @return The value of this setting, {@code null} if it has none.
     */
    public String getXBeeValue() {
        return xbeeValue;
    }

    /**
     * Returns whether this setting is a buffer setting.
     * 
     * @return {@code true} if this setting is a buffer setting, {@code false} otherwise.
     */
    public boolean isBufferSetting() {
        return bufferSetting;
    }

    /**
     * Returns the number of networks of this setting.
     * 
     * @return The number of networks of this setting.
     */
    public int getNumberOfNetworks() {
        return numberOfNetworks;
    }

    /**
     * Checks if this setting supports multiple networks.
     *
     * @return {@code true} if this setting supports multiple networks, {@code false} otherwise.
     */
    public boolean supportsMultipleNetworks() {
        return numberOfNetworks > 1;
    }

    /**
     * Returns the XBee firmware owning this setting.
     * 
     * @return The XBee firmware owning this setting.
     */
    public XBeeFirmware getOwnerFirmware() {
        return ownerFirmware;
    }

    /**
     * Sets whether this setting is visible.
     * 
     * @param visible
     *            {@code true} if this setting is visible, {@code false} otherwise.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the buffer location of this setting.
     * 
     * @param bufferLocation
     *            The new buffer location of this setting.
     */
    public void setBufferLocation(int bufferLocation) {
        this.bufferLocation = bufferLocation;
    }

    /**
     * Sets the number of bytes of this setting.
     * 
     * @param bytesNumber
     *            The new number of bytes of this setting.
     */
    public void setBytesNumber(int bytesNumber) {
        this.bytesNumber = bytesNumber;
    }

    /**
     * Generates a new clone of this setting.
     * 
     * @param parentCategory
     *            The category containing the cloned setting.
     * @param ownerFirmware
     *            The XBee firmware owning the cloned setting.
     * @return The cloned setting.
     */
    public AbstractXBeeSetting cloneSetting(XBeeCategory parentCategory, XBeeFirmware ownerFirmware)
            throws CloneNotSupportedException {
        AbstractXBeeSetting cloned = (AbstractXBeeSetting) clone();
        cloned.parentCategory = parentCategory;
        cloned.ownerFirmware = ownerFirmware;
        return cloned;
    }
}
