/*
 * Checks what XBeeFirmware works out from a parsed definition: AT setting lookups, serial
 * parameters, network count, setting dependencies, files found next to the definition, and
 * cloning. Most tests read full.xml. The others write small definitions into a temporary folder
 * through Definitions, and for the file lookups the file's name and folder decide the result.
 */
package com.pelviza.xctung.firmware;

import static com.pelviza.xctung.firmware.Definitions.firmware;
import static com.pelviza.xctung.firmware.Definitions.full;
import static com.pelviza.xctung.firmware.Definitions.parse;
import static com.pelviza.xctung.firmware.Definitions.setting;
import static com.pelviza.xctung.firmware.Definitions.settings;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelviza.xctung.firmware.models.AbstractXBeeSetting;
import com.pelviza.xctung.firmware.models.XBeeCategory;
import com.pelviza.xctung.firmware.models.XBeeFirmware;
import com.pelviza.xctung.firmware.tools.XMLFirmwareParser;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XBeeFirmwareTest {

    /**
     * Each test gets a fresh folder, and each newFile call gives a distinct empty file, so every
     * parse reads its own definition.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void looksUpAtSettingsThroughNestedCategories() throws Exception {
        XBeeFirmware firmware = XMLFirmwareParser.getFirmwareFromFile(full());
        // Nine AT settings; the buffer setting is left out.
        assertEquals(9, firmware.getAtSettings().size());
        assertEquals(9, firmware.getATSettingsNumber());
        // Of the nine, eight are expected as common and one as dual, and NI is the only dual one.
        assertEquals(8, firmware.getCommonAtSettings().size());
        assertEquals(1, firmware.getDualAtSettings().size());
        assertEquals("NI", firmware.getDualAtSettings().get(0).getATCommand());
        // Lookup ignores case, so "ai" finds AI, and a command that is not defined gives null.
        assertEquals("AI", firmware.getAtSetting("ai").getATCommand());
        assertNull(firmware.getAtSetting("SL"));

        // An AT setting's default value loses its "0x", a buffer setting's does not.
        assertEquals("7", firmware.getAtSetting("BD").getXBeeValue());
        // The Serial category sorts second, and its fourth setting is the buffer setting that has
        // no command.
        AbstractXBeeSetting buffer = firmware.getCategories().get(1).getSettings().get(3);
        assertEquals("0x40", buffer.getXBeeValue());
    }

    @Test
    public void serialParametersComeFromBdSbAndNb() throws Exception {
        XBeeFirmware firmware = XMLFirmwareParser.getFirmwareFromFile(full());
        assertTrue(firmware.hasSerialInterface());
        // These are the numbers the test expects from the BD, SB and NB defaults in full.xml.
        assertEquals(115200, firmware.getSerialBaudRate());
        assertEquals(1, firmware.getSerialParity());
        assertEquals(2, firmware.getSerialStopBits());
        assertEquals(8, firmware.getSerialDataBits());
    }

    @Test
    public void serialParameterRules() throws Exception {
        // BD "A" is expected to give 921600 and NB "1" a parity of 2, while SB with no default
        // gives one stop bit.
        XBeeFirmware firmware = parse(folder.newFile(),
                firmware("0x1", settings(setting("BD", "A"), setting("NB", "1"), setting("SB", null))));
        assertEquals(921600, firmware.getSerialBaudRate());
        assertEquals(2, firmware.getSerialParity());
        assertEquals(1, firmware.getSerialStopBits());

        // Values the code does not know fall back: BD "G" gives 9600 and NB "X" gives parity 0.
        firmware = parse(folder.newFile(), firmware("0x1", settings(setting("BD", "G"), setting("NB", "X"))));
        assertEquals(9600, firmware.getSerialBaudRate());
        assertEquals(0, firmware.getSerialParity());

        // With no settings at all, the firmware reports no serial interface, yet the baud rate
        // still reads 9600.
        firmware = parse(folder.newFile(), firmware("0x1", ""));
        assertFalse(firmware.hasSerialInterface());
        assertEquals(9600, firmware.getSerialBaudRate());
    }

    @Test
    public void networksComeFromTheSettings() throws Exception {
        XBeeFirmware firmware = XMLFirmwareParser.getFirmwareFromFile(full());
        assertTrue(firmware.supportsMultipleNetworks());
        assertEquals(2, firmware.getNumberOfNetworks());

        // A definition with BD as its only setting reports a single network and no support for
        // several.
        firmware = parse(folder.newFile(), firmware("0x1", settings(setting("BD", "3"))));
        assertFalse(firmware.supportsMultipleNetworks());
        assertEquals(1, firmware.getNumberOfNetworks());
    }

    @Test
    public void rangeBoundNamingAnAtCommandMakesADependency() throws Exception {
        XBeeFirmware firmware = XMLFirmwareParser.getFirmwareFromFile(full());
        // NH and MX both have a range bound that names ID, so each depends on ID alone.
        assertEquals(Arrays.asList("ID"), firmware.getDependencies("NH"));
        assertEquals(Arrays.asList("ID"), firmware.getDependencies("MX"));
        // Hexadecimal bounds are values, not commands.
        assertTrue(firmware.getDependencies("FF").isEmpty());
    }

    @Test
    public void findsFirmwareBinaries() throws Exception {
        // The definition's file name, XB3_100B, is the base name looked up in its folder. With no
        // binary present the path is null.
        XBeeFirmware firmware = parse(folder.newFile("XB3_100B.xml"), firmware("0x1", ""));
        assertNull(firmware.getBinaryFileWithExtensionPath());
        folder.newFile("XB3_100B.ehx2");
        assertEquals(new File(folder.getRoot(), "XB3_100B.ehx2").getPath(), firmware.getBinaryFileWithExtensionPath());
        folder.newFile("XB3_100B.ebin");
        folder.newFile("XB3_100B.gbl");
        // With ehx2, ebin and gbl all present, ebin is returned, and all three count as firmware
        // binaries.
        assertEquals(new File(folder.getRoot(), "XB3_100B.ebin").getPath(), firmware.getBinaryFileWithExtensionPath());
        assertEquals(3, firmware.getFirmwareBinariesPaths().size());
        // The extensions come as one string split by pipes.
        assertEquals("ehx2|ebin|gbl|ota|otb", XBeeFirmware.getSupportedBinaries());
    }

    @Test
    public void releaseNotesPreferTheNewestPdf() throws Exception {
        // With no notes file there is no path. A .txt file is used while no PDF exists.
        XBeeFirmware firmware = parse(folder.newFile("XB3_100B.xml"), firmware("0x1", ""));
        assertNull(firmware.getReleaseNotesFilePath());
        File text = folder.newFile("notes.txt");
        assertEquals(text.getPath(), firmware.getReleaseNotesFilePath());

        File older = folder.newFile("older.pdf");
        File newer = folder.newFile("newer.PDF");
        // The text file gets the newest time, yet newer.PDF is returned: a PDF beats the text, the
        // newest PDF wins, and the extension matches in any case.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_100_000_000_000L);
        text.setLastModified(1_200_000_000_000L);
        assertEquals(newer.getPath(), firmware.getReleaseNotesFilePath());
    }

    @Test
    public void findsTheBootloaderInAFolderAboveTheDefinition() throws Exception {
        File root = folder.getRoot();
        // The RF boot folder sits one level above the folder that holds the definition, so the
        // search must climb upward to find it.
        new File(root, "xbee3/XB3-boot-rf").mkdirs();
        XBeeFirmware firmware = parse(new File(root, "xbee3/zigbee/XB3.xml"),
                firmware("0x1", "<bootloader_version>1.8.1</bootloader_version>"));
        // The version "1.8.1" splits into the bytes {1, 8, 1}; the two-part "1.8" set below gives
        // null.
        assertArrayEquals(new byte[] {1, 8, 1}, firmware.getBootloaderVersionBytes());
        // A cellular folder found first does not serve the RF bootloader.
        new File(root, "xbee3/zigbee/XB3-boot-cell").mkdirs();
        // The expected file name is the boot folder's name in lower case, then an underscore, the
        // version and ".gbl". The cellular request takes the cell folder beside the definition,
        // while the RF request still reaches xbee3/XB3-boot-rf.
        assertEquals(new File(root, "xbee3/zigbee/XB3-boot-cell/xb3-boot-cell_1.8.1.gbl").getPath(),
                firmware.getBootloaderFilePath(true));
        assertEquals(new File(root, "xbee3/XB3-boot-rf/xb3-boot-rf_1.8.1.gbl").getPath(),
                firmware.getBootloaderFilePath(false));
        // The file name is given relative to the folder that holds the boot folder.
        assertEquals("XB3-boot-cell/xb3-boot-cell_1.8.1.gbl", firmware.getBootloaderFileName(true));

        firmware.setBootloaderVersion("1.8");
        assertNull(firmware.getBootloaderVersionBytes());
    }

    @Test
    public void cloneFillsContentsAndOwnsItsCopies() throws Exception {
        // parseFile with false reads only the header, and cloning fills the original's contents
        // first, so the original is initialized afterwards.
        XBeeFirmware original = XMLFirmwareParser.parseFile(full(), false).get(0);
        XBeeFirmware clone = original.cloneFirmware();
        assertTrue(original.isInitialized());
        assertEquals(9, clone.getATSettingsNumber());
        // Every cloned setting must point back to the clone, not the original.
        for (AbstractXBeeSetting setting : clone.getAtSettings())
            assertSame(clone, setting.getOwnerFirmware());
        // The settings and configuration commands are separate objects, and the original keeps its
        // own.
        assertNotSame(original.getAtSetting("AI"), clone.getAtSetting("AI"));
        assertNotNull(original.getAtSetting("AI"));
        assertEquals(2, clone.getConfigurationCommands().size());
        assertNotSame(original.getConfigurationCommands().get(0), clone.getConfigurationCommands().get(0));

        // Adding a category to the clone leaves the original's list at two.
        clone.addCategory(new XBeeCategory("Extra", "Added to the clone", null, clone));
        assertEquals(2, original.getCategories().size());
        assertEquals(3, clone.getCategories().size());
    }
}
