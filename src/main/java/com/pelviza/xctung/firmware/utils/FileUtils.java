package com.pelviza.xctung.firmware.utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Helper methods to look for files.
 */
public class FileUtils {

    /**
     * Returns the files directly inside the given folder that have the given extension, ignoring
     * case.
     * 
     * @param folder
     *            The folder to look in.
     * @param extension
     *            The file extension, without the dot.
     * @return The list of files with the given extension, empty if there are none.
     */
    public static ArrayList<File> listFiles(File folder, String extension) {
        ArrayList<File> files = new ArrayList<File>();
        File[] contents = folder.listFiles();
        if (contents == null) return files;
        for (File file : contents) {
            if (file.isFile() && file.getName().toLowerCase().endsWith("." + extension.toLowerCase()))
                files.add(file);
        }
        return files;
    }
}
