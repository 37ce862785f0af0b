package com.pelviza.xctung.firmware.models;

import java.util.ArrayList;

/**
 * An XBee setting whose value is a number within its ranges.
 */
public class XBeeSettingNumber extends AbstractXBeeSetting {
    private ArrayList<Range> ranges = new ArrayList<Range>();
    private ArrayList<String> additionalValues = new ArrayList<String>();
    private String units;
    private String measure;

    /**
     * Class constructor. Provide the information of the AT number setting.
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
    public XBeeSettingNumber(String atCommand, String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware, int numberOfNetworks) {
        super(atCommand, name, description, defaultValue, parentCategory, ownerFirmware, numberOfNetworks);
    }

    /**
     * Class constructor. Provide the information of the buffer number setting.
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
    public XBeeSettingNumber(String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware) {
        super(name, description, defaultValue, parentCategory, ownerFirmware);
    }

    /**
     * Adds the provided range to the existing ranges of this number setting.
     * 
     * @param range
     *            The range to be added to the current ranges of this number setting.
     */
    public void addRange(Range range) {
        ranges.add(range);
    }

    /**
     * Sets the units of this number setting.
     * 
     * @param units
     *            The new units of this number setting.
     */
    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Sets the measure of this number setting.
     * 
     * @param measure
     *            The new measure of this number setting.
     */
    public void setMeasure(String measure) {
        this.measure = measure;
    }

    /**
     * Sets the additional values of this number setting.
     * 
     * @param additionalValues
     *            The new additional values of this number setting.
     */
    public void setAdditionalValues(ArrayList<String> additionalValues) {
        this.additionalValues = additionalValues;
    }

    @Override
    public AbstractXBeeSetting cloneSetting(XBeeCategory parentCategory, XBeeFirmware ownerFirmware)
            throws CloneNotSupportedException {
        XBeeSettingNumber cloned = (XBeeSettingNumber) super.cloneSetting(parentCategory, ownerFirmware);
        cloned.ranges = new ArrayList<Range>(ranges);
        cloned.additionalValues = new ArrayList<String>(additionalValues);
        return cloned;
    }
}
