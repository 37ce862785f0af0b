package com.pelviza.xctung.firmware.models;

/**
 * An XBee setting shown as a button: it has no AT command and no value.
 */
public class XBeeSettingButton extends AbstractXBeeSetting {
    private int functionNumber;

    /**
     * Class constructor. Provide the information of the button setting.
     * 
     * @param name
     *            The name of the setting.
     * @param description
     *            The description of the setting.
     * @param parentCategory
     *            The category containing the setting.
     * @param ownerFirmware
     *            The XBee firmware owning the setting.
     * @param numberOfNetworks
     *            The number of networks of the setting.
     */
    public XBeeSettingButton(String name, String description, XBeeCategory parentCategory,
            XBeeFirmware ownerFirmware, int numberOfNetworks) {
        super(null, name, description, null, parentCategory, ownerFirmware, numberOfNetworks);
    }

    /**
     * Sets the function number of this button setting.
     * 
     * @param functionNumber
     *            The new function number of this button setting.
     */
    public void setFunctionNumber(int functionNumber) {
        this.functionNumber = functionNumber;
    }
}
