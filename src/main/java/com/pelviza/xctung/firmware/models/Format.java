package com.pelviza.xctung.firmware.models;

/**
 * The formats of the values of the XBee settings.
 */
public enum Format {
    ASCII, HEX, NOFORMAT
}
