package com.pelviza.xctung.firmware.utils;

/**
 * Helper methods to parse the values of the XBee firmware definition files.
 */
public class ParsingUtils {

    /**
     * Returns whether the given text is an integer.
     * 
     * @param value
     *            The text to check.
     * @return {@code true} if the text is an integer, {@code false} otherwise.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns whether the given text is made of hexadecimal digits only.
     * 
     * @param value
     *            The text to check.
     * @return {@code true} if the text is hexadecimal, {@code false} otherwise.
     */
    public static boolean isHexadecimal(String value) {
        return value != null && value.matches("[0-9a-fA-F]+");
    }

    /**
     * Returns the value of the given hexadecimal text.
     * 
     * @param value
     *            The hexadecimal text.
     * @return The value of the hexadecimal text.
     */
    public static int hexStringToInt(String value) {
        return Integer.parseInt(value, 16);
    }

    /**
     * Returns the given value as upper case hexadecimal text, padded with zeros to the given
     * number of bytes.
     * 
     * @param value
     *            The value to convert.
     * @param minBytes
     *            The minimum number of bytes of the hexadecimal text.
     * @return The hexadecimal text of the value.
     */
    public static String integerToHexString(int value, int minBytes) {
        return String.format("%0" + (minBytes * 2) + "X", value);
    }
}
