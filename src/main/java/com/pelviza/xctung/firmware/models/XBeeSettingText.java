package com.pelviza.xctung.firmware.models;

/**
 * An XBee setting whose value is a text.
 */
public class XBeeSettingText extends AbstractXBeeSetting {
    /**
     * The formats supported by text settings.
     */
    public enum SupportedFormat {
        ASCII(Format.ASCII), HEX(Format.HEX);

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

    private int minChars;
    private int maxChars;
    private Format format = Format.ASCII;
    private String exceptionValue;

    /**
     * Class constructor. Provide the information of the AT text setting.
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
    public XBeeSettingText(String atCommand, String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware, int numberOfNetworks) {
        super(atCommand, name, description, defaultValue, parentCategory, ownerFirmware, numberOfNetworks);
    }

    /**
     * Class constructor. Provide the information of the buffer text setting.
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
    public XBeeSettingText(String name, String description, String defaultValue,
            XBeeCategory parentCategory, XBeeFirmware ownerFirmware) {
        super(name, description, defaultValue, parentCategory, ownerFirmware);
    }

    /**
     * Sets the minimum number of characters of this text setting.
     * 
     * @param minChars
     *            The new minimum number of characters of this text setting.
     */
    public void setMinChars(int minChars) {
        this.minChars = minChars;
    }

    /**
     * Sets the maximum number of characters of this text setting.
     * 
     * @param maxChars
     *            The new maximum number of characters of this text setting.
     */
    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
    }

    /**
     * Sets the format of this text setting.
     * 
     * @param format
     *            The new format of this text setting.
     */
    public void setFormat(Format format) {
        this.format = format;
    }

    /**
     * Sets the exception value of this text setting.
     * 
     * @param exceptionValue
     *            The new exception value of this text setting.
     */
    public void setExceptionValue(String exceptionValue) {
        this.exceptionValue = exceptionValue;
    }
}
