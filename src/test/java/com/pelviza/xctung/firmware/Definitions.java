/*
 * Builds the firmware definitions the tests read. full() finds the full.xml test resource.
 * firmware, settings and setting join plain strings into one firmware element, write wraps
 * firmware elements in a firmwares root and saves them, and parse does both, then reads the result
 * back through XMLFirmwareParser. Values are joined without escaping, so each piece must already
 * be well-formed XML.
 */
package com.pelviza.xctung.firmware;

import com.pelviza.xctung.firmware.models.XBeeFirmware;
import com.pelviza.xctung.firmware.tools.XMLFirmwareParser;

import java.io.File;
import java.nio.file.Files;

/**
 * Definition files for the tests: the full one among the test resources, and small ones written
 * from pieces.
 */
final class Definitions {

    static File full() throws Exception {
        return new File(Definitions.class.getResource("/full.xml").toURI());
    }

    static String firmware(String hwVersion, String body) {
        // Only hw_version and the body change between calls. The body goes after function, so
        // optional header elements and categories are passed in there.
        return "<firmware fw_version=\"1\"><family>F</family><product_name>P</product_name><hw_version>" + hwVersion
                + "</hw_version><compatibility_number>1</compatibility_number><config_buffer_loc>0</config_buffer_loc>"
                + "<flash_page_size>0</flash_page_size><crc_buffer_len>0</crc_buffer_len><function>F</function>"
                + body + "</firmware>";
    }

    static String settings(String... settings) {
        return "<categories><category name=\"C\"><description>C</description><settings>" + String.join("", settings)
                + "</settings></category></categories>";
    }

    static String setting(String command, String defaultValue) {
        return "<setting command=\"" + command + "\"><name>N</name><description>D</description>"
                + "<control_type>combo</control_type>"
                + (defaultValue == null ? "" : "<default_value>" + defaultValue + "</default_value>") + "</setting>";
    }

    static File write(File file, String... firmwares) throws Exception {
        // Creating the parent folders lets a test write to nested paths such as
        // xbee3/zigbee/XB3.xml.
        file.getParentFile().mkdirs();
        // The content overwrites the file, including the empty one that TemporaryFolder.newFile
        // creates.
        Files.writeString(file.toPath(), "<firmwares>" + String.join("", firmwares) + "</firmwares>");
        return file;
    }

    static XBeeFirmware parse(File file, String firmware) throws Exception {
        return XMLFirmwareParser.getFirmwareFromFile(write(file, firmware));
    }
}
