package com.pelviza.xctung.firmware.models;

import java.util.ArrayList;

/**
 * A category of an XBee firmware, holding settings and other categories.
 */
public class XBeeCategory implements Cloneable {
    // Variables.
    private String name;
    private String description;
    private XBeeCategory parentCategory;
    private XBeeFirmware ownerFirmware;
    private boolean visible = true;

    private ArrayList<AbstractXBeeSetting> settings = new ArrayList<AbstractXBeeSetting>();

    private ArrayList<XBeeCategory> categories = new ArrayList<XBeeCategory>();

    /**
     * Class constructor. Provide the information of the category.
     * 
     * @param name
     *            The name of the category.
     * @param description
     *            The description of the category.
     * @param parentCategory
     *            The category containing this one, {@code null} if none.
     * @param ownerFirmware
     *            The XBee firmware owning the category.
     */
    public XBeeCategory(String name, String description, XBeeCategory parentCategory,
            XBeeFirmware ownerFirmware) {
        this.name = name;
        this.description = description;
        this.parentCategory = parentCategory;
        this.ownerFirmware = ownerFirmware;
    }

    /**
     * Returns the name of this category.
     * 
     * @return The name of this category.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets whether this category is visible.
     * 
     * @param visible
     *            {@code true} if this category is visible, {@code false} otherwise.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the settings of this category.
     *
     * @return The settings of this category.
     */
    public ArrayList<AbstractXBeeSetting> getSettings() {
        return settings;
    }

    /**
     * Sets the settings of this category.
     *
     * @param settings
     *          The settings of this category.
     */
    public void setSettings(ArrayList<AbstractXBeeSetting> settings) {
        this.settings = settings;
    }

    /**
     * Returns the subcategories of this category.
     *
     * @return The subcategories of this category.
     */
    public ArrayList<XBeeCategory> getCategories() {
        return categories;
    }

    /**
     * Sets the subcategories of this category.
     *
     * @param categories
     *          The subcategories of this category.
     */
    public void setCategories(ArrayList<XBeeCategory> categories) {
        this.categories = categories;
    }

    /**
     * Generates a new clone of this category, with clones of its settings and subcategories.
     * 
     * @param parentCategory
     *            The category containing the cloned category, {@code null} if none.
     * @param ownerFirmware
     *            The XBee firmware owning the cloned category.
     * @return The cloned category.
     */
    public XBeeCategory cloneCategory(XBeeCategory parentCategory, XBeeFirmware ownerFirmware)
            throws CloneNotSupportedException {
        XBeeCategory cloned = (XBeeCategory) clone();
        cloned.parentCategory = parentCategory;
        cloned.ownerFirmware = ownerFirmware;
        cloned.settings = new ArrayList<AbstractXBeeSetting>();
        for (AbstractXBeeSetting setting : settings)
            cloned.settings.add(setting.cloneSetting(cloned, ownerFirmware));
        cloned.categories = new ArrayList<XBeeCategory>();
        for (XBeeCategory category : categories)
            cloned.categories.add(category.cloneCategory(cloned, ownerFirmware));
        return cloned;
    }
}
