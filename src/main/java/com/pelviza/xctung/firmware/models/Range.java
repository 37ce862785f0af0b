package com.pelviza.xctung.firmware.models;

/**
 * A range of values accepted by a number setting.
 */
public class Range {
    private String rangeMin;
    private String rangeMax;

    /**
     * Class constructor. Provide the bounds of the range.
     * 
     * @param rangeMin
     *            The minimum value of the range.
     * @param rangeMax
     *            The maximum value of the range.
     */
    public Range(String rangeMin, String rangeMax) {
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
    }

    /**
     * Returns the minimum value of this range.
     * 
     * @return The minimum value of this range.
     */
    public String getRangeMin() {
        return rangeMin;
    }

    /**
     * Sets the minimum value of this range.
     * 
     * @param rangeMin
     *            The new minimum value of this range.
     */
    public void setRangeMin(String rangeMin) {
        this.rangeMin = rangeMin;
    }

    /**
     * Returns the maximum value of this range.
     * 
     * @return The maximum value of this range.
     */
    public String getRangeMax() {
        return rangeMax;
    }

    /**
     * Sets the maximum value of this range.
     * 
     * @param rangeMax
     *            The new maximum value of this range.
     */
    public void setRangeMax(String rangeMax) {
        this.rangeMax = rangeMax;
    }
}
