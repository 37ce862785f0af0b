package com.pelviza.xctung.firmware;

/**
 * The firmware add-on, holding the name of the local firmware table file.
 */
public class FirmwareAddon {
    // The local firmware table sits among the definition files but is not a definition.
    private static final String LOCAL_TABLE_FILE_NAME = "local_table.xml";

    /**
     * Returns the name of the local firmware table file.
     * 
     * @return The name of the local firmware table file.
     */
    public static String getLocalTableFileName() {
        return LOCAL_TABLE_FILE_NAME;
    }
}
