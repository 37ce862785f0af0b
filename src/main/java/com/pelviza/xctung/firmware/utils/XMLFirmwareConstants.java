/*
 * Holds the string names used when reading firmware definition XML: element tag names, three
 * attribute names, and the setting type values. Interface fields are implicitly public, static and
 * final, and each one here is initialized from a string literal. That makes them compile-time
 * constants, so any code that uses them gets the literal copied into it and must be recompiled if
 * a value changes.
 */
package com.pelviza.xctung.firmware.utils;

/**
 * XML constants for firmware definitions.
 */
@SuppressWarnings("unused")
public interface XMLFirmwareConstants {
  // Tags
  static final String ITEM_FIRMWARES            = "firmwares";
  /**
   * Collection tags come in plural and singular pairs, such as firmwares and firmware, or settings
   * and setting.
   */
  static final String ITEM_FIRMWARE             = "firmware";

  static final String ITEM_FAMILY               = "family";
  
  static final String ITEM_PRODUCT_NAME         = "product_name";
  static final String ITEM_HW_VERSION           = "hw_version";
  static final String ITEM_REGION               = "region";

  static final String ITEM_COMPATIBILITY_NUM    = "compatibility_number";
  static final String ITEM_CONFIG_BUFFER_LOC    = "config_buffer_loc";
  static final String ITEM_FLASH_PAGE_SIZE      = "flash_page_size";
  static final String ITEM_CRC_BUFFER_LEN       = "crc_buffer_len";
  
  static final String ITEM_FUNCTION             = "function";

  static final String ITEM_SETTINGS             = "settings";
  static final String ITEM_SETTING              = "setting";
  static final String ITEM_BUFFER_SETTING       = "buffer_setting";
  
  static final String ITEM_CATEGORIES           = "categories";
  static final String ITEM_CATEGORY             = "category";
  
  static final String ITEM_CONFIG_COMMANDS      = "config_commands";
  static final String ITEM_CONFIG_COMMAND       = "config_command";
  
  /**
   * This holds the same text as ATTRIBUTE_NAME, so whether "name" is taken as an element or an
   * attribute depends only on which lookup the reader does.
   */
  static final String ITEM_NAME                 = "name";
  static final String ITEM_DESCRIPTION          = "description";

  static final String ITEM_AT_COMMAND           = "at_command";
  static final String ITEM_CONTROL_TYPE         = "control_type";
  static final String ITEM_DEFAULT_VALUE        = "default_value";

  static final String ITEM_RANGE_MIN            = "range_min";
  static final String ITEM_RANGE_MAX            = "range_max";
  static final String ITEM_UNITS                = "units";
  static final String ITEM_EXCEPTION            = "exception";
  static final String ITEM_MIN_CHARS            = "min_chars";
  static final String ITEM_MAX_CHARS            = "max_chars";

  static final String ITEM_FUNCTION_NUMBER      = "function_number";
  static final String ITEM_BUFFER_LOCATION      = "buffer_location";
  static final String ITEM_BYTES_NUMBER         = "bytes_number";
  static final String ITEM_BYTE_INDEX           = "byte_index";
  static final String ITEM_BYTES_RETURNED       = "bytes_returned";

  static final String ITEM_FORMAT               = "format";
  static final String ITEM_ITEMS                = "items";
  static final String ITEM_ITEM                 = "item";

  static final String ITEM_ADDITIONAL_VALUES    = "additional_values";
  /**
   * The string is "value", not "additional_value", so searching the XML for the constant's name
   * will not find it.
   */
  static final String ITEM_ADDITIONAL_VALUE     = "value";
  
  static final String ITEM_NETWORKS             = "networks";
  
  static final String ITEM_RANGES               = "ranges";
  static final String ITEM_RANGE                = "range";
  
	static final String ITEM_MODEM = "modem";
	static final String ITEM_MODEM_VERISON = "modem_version";
	static final String ITEM_MODEM_URL = "modem_url";
	/**
	 * The string ends in "_version" even though the constant name does not.
	 */
	static final String ITEM_BOOTLOADER = "bootloader_version";
  
	static final String ITEM_VISIBLE = "visible";

	/**
	 * The "_ms" suffix is part of the tag text itself.
	 */
	static final String ITEM_UPDATE_TIMEOUT = "update_timeout_ms";

	static final String ITEM_GATING_VERSION = "gating_version";

	static final String ITEM_MIN_XCTU_VERSION = "min_xctu_version";
	
	static final String ITEM_SUPPORTS_PACKAGED_UPDATES = "supports_packaged_updates";
	
	static final String ITEM_MEASURE = "measure";
  // Attributes
  static final String ATTRIBUTE_FW_VERSION      = "fw_version";
  /**
   * Same text as ITEM_NAME; see the note there.
   */
  static final String ATTRIBUTE_NAME            = "name";
  static final String ATTRIBUTE_COMMAND         = "command";

  // Values
  static final String SETTING_TYPE_TEXT         = "text";
  /**
   * Setting type values are lower-case literals, so a comparison using String.equals matches only
   * that exact case, and "combo" differs from "Combo".
   */
  static final String SETTING_TYPE_COMBO        = "combo";
  static final String SETTING_TYPE_NUMBER       = "number";
  static final String SETTING_TYPE_NONE         = "none";
  static final String SETTING_TYPE_NON_EDITABLE_STRING = "nestring";
  static final String SETTING_TYPE_BUTTON = "button";
}
