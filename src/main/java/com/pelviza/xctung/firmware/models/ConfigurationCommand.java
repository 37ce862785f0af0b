package com.pelviza.xctung.firmware.models;

/**
 * A configuration command of an XBee firmware, telling which AT command reads a value of the
 * device and where that value is in the answer.
 */
public class ConfigurationCommand implements Cloneable {
    // Variables.
    private String name;
    private XBeeFirmware ownerFirmware;
    private String atCommand;
    private int byteIndex;
    private int bytesNumber;
    private int bytesReturned;

    /**
     * Class constructor. Provide the name of the configuration command.
     * 
     * @param name
     *            The name of the configuration command.
     * @param ownerFirmware
     *            The XBee firmware owning the configuration command.
     */
    public ConfigurationCommand(String name, XBeeFirmware ownerFirmware) {
        this.name = name;
        this.ownerFirmware = ownerFirmware;
    }

    /**
     * Sets the AT command of this configuration command.
     * 
     * @param atCommand
     *            The new AT command of this configuration command.
     */
    public void setAtCommand(String atCommand) {
        this.atCommand = atCommand;
    }

    /**
     * Sets the byte index of this configuration command.
     * 
     * @param byteIndex
     *            The new byte index of this configuration command.
     */
    public void setByteIndex(int byteIndex) {
        this.byteIndex = byteIndex;
    }

    /**
     * Sets the number of bytes of this configuration command.
     * 
     * @param bytesNumber
     *            The new number of bytes of this configuration command.
     */
    public void setBytesNumber(int bytesNumber) {
        this.bytesNumber = bytesNumber;
    }

    /**
     * Sets the number of bytes returned by this configuration command.
     * 
     * @param bytesReturned
     *            The new number of bytes returned by this configuration command.
     */
    public void setBytesReturned(int bytesReturned) {
        this.bytesReturned = bytesReturned;
    }

    /**
     * Generates a new clone of this configuration command.
     * 
     * @param ownerFirmware
     *            The XBee firmware owning the cloned configuration command.
     * @return The cloned configuration command.
     */
    public ConfigurationCommand cloneConfigCommand(XBeeFirmware ownerFirmware)
            throws CloneNotSupportedException {
        ConfigurationCommand cloned = (ConfigurationCommand) clone();
        cloned.ownerFirmware = ownerFirmware;
        return cloned;
    }
}
