package com.pelviza.xctung.firmware.tools;

import com.pelviza.xctung.firmware.models.XBeeCategory;

import java.util.Comparator;

/**
 * This class sorts the XBee categories alphabetically by their name,
 * ignoring case.
 *
 */
public class XBeeCategoriesSorter implements Comparator<XBeeCategory> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(XBeeCategory category1, XBeeCategory category2) {
		return category1.getName().compareToIgnoreCase(category2.getName());
	}
}
