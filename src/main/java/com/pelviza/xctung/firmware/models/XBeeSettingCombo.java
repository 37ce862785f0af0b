package com.pelviza.xctung.firmware.models;

import java.util.ArrayList;

/**
 * An XBee setting whose value is chosen from a list of items.
 */
public class XBeeSettingCombo extends AbstractXBeeSetting {
    private ArrayList<String> items = new ArrayList<String>();

    /**
     * Class constructor. Provide the information of the AT combo setting.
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
    public XBeeSettingCombo(String atCommand, String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware, int numberOfNetworks) {
        super(atCommand, name, description, defaultValue, parentCategory, ownerFirmware, numberOfNetworks);
    }

    /**
     * Class constructor. Provide the information of the buffer combo setting.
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
    public XBeeSettingCombo(String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware) {
        super(name, description, defaultValue, parentCategory, ownerFirmware);
    }

    /**
     * Sets the items of this combo setting.
     * 
     * @param items
     *            The new items of this combo setting.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public AbstractXBeeSetting cloneSetting(XBeeCategory parentCategory, XBeeFirmware ownerFirmware)
            throws CloneNotSupportedException {
        XBeeSettingCombo cloned = (XBeeSettingCombo) super.cloneSetting(parentCategory, ownerFirmware);
        cloned.items = new ArrayList<String>(items);
        return cloned;
    }
}
