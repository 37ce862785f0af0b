/*
 * Parses the firmware definitions in the folder given as first argument, then prints each
 * firmware's product details, its AT settings with their values, and its serial parameters.
 */
import com.pelviza.xctung.firmware.models.AbstractXBeeSetting;
import com.pelviza.xctung.firmware.models.XBeeFirmware;
import com.pelviza.xctung.firmware.tools.XMLFirmwareParser;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Example: lists the firmwares defined in a folder, with their AT settings and serial parameters.
 */
public class ListFirmwares {

    /**
     * Needs the folder path as args[0]; with no arguments the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        for (XBeeFirmware firmware : XMLFirmwareParser.parseXMLFiles(args[0], false, new NullProgressMonitor())) {
            // Each firmware is filled before any of its details are read and printed.
            firmware.fillContents();
            System.out.println(firmware + " " + firmware.getProductName() + ", hardware "
                    + firmware.getHardwareVersion() + ", region " + firmware.getRegion());
            System.out.println("AT settings: " + firmware.getATSettingsNumber());
            // Each setting's value starts as its definition default, since the setting constructor
            // stores the default value as the value.
            for (AbstractXBeeSetting setting : firmware.getAtSettings())
                System.out.println("  " + setting.getATCommand() + " = " + setting.getXBeeValue());
            System.out.println("Serial: " + firmware.getSerialBaudRate() + " baud, parity "
                    + firmware.getSerialParity() + ", stop bits " + firmware.getSerialStopBits());
        }
    }
}
