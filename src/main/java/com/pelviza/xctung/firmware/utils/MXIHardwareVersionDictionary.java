package com.pelviza.xctung.firmware.utils;

import java.util.HashMap;

/**
 * Dictionary of the hardware versions that older definition files give as a module name.
 */
public class MXIHardwareVersionDictionary {

    /**
     * Map of the upper case module names to their hardware version codes.
     */
    public static final HashMap<String, String> DICTIONARY = new HashMap<String, String>();

    static {
        DICTIONARY.put("XB24", "0x17");
        DICTIONARY.put("XBP24", "0x18");
        DICTIONARY.put("XB24-B", "0x19");
        DICTIONARY.put("XBP24-B", "0x1A");
    }
}
