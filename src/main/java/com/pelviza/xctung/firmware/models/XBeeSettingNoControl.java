package com.pelviza.xctung.firmware.models;

/**
 * An XBee setting whose value can't be edited.
 */
public class XBeeSettingNoControl extends AbstractXBeeSetting {
    /**
     * The formats supported by no control settings.
     */
    public enum SupportedFormat {
        NOFORMAT(Format.NOFORMAT), ASCII(Format.ASCII), HEX(Format.HEX);

        private final Format format;

        SupportedFormat(Format format) {
            this.format = format;
        }

        /**
         * Returns the format of this supported format.
         * 
         * @return The format of this supported format.
         */
        public Format getFormat() {
            return format;
        }

        /**
         * Returns the supported format with the given name.
         * 
         * @param name
         *            The name of the supported format.
         * @return The supported format with the given name, {@code null} if there is none.
         */
        public static SupportedFormat get(String name) {
            for (SupportedFormat format : values()) {
                if (format.name().equals(name)) return format;
            }
            return null;
        }
    }

    private Format format = Format.NOFORMAT;

    /**
     * Class constructor. Provide the information of the AT no control setting.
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
    public XBeeSettingNoControl(String atCommand, String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware, int numberOfNetworks) {
        super(atCommand, name, description, defaultValue, parentCategory, ownerFirmware, numberOfNetworks);
    }

    /**
     * Class constructor. Provide the information of the buffer no control setting.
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
    public XBeeSettingNoControl(String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware) {
        super(name, description, defaultValue, parentCategory, ownerFirmware);
    }

    /**
     * Sets the format of this no control setting.
     * 
     * @param format
     *            The new format of this no control setting.
     */
    public void setFormat(Format format) {
        this.format = format;
    }
}
