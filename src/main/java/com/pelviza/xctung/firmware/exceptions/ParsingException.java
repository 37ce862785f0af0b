package com.pelviza.xctung.firmware.exceptions;

/**
 * Exception thrown when an XBee firmware definition file can't be parsed.
 */
public class ParsingException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Class constructor. Provide the detail message of the exception.
     * 
     * @param message
     *            The detail message of the exception.
     */
    public ParsingException(String message) {
        super(message);
    }
}
