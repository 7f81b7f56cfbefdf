/*
 * Keeps the literal section headers and the field separator of the pwc text format, so the reader
 * can match the exact strings a pwc file contains.
 */
package com.taltarix.vizpw.data;

/**
 * Place to store constant literals used in pwc file.
 *
 */

public class PWCFileConstants {

  static public final String NEWLINE = "\r\n";
  /**
   * Readers quote this before a regex split, since a bare | means alternation.
   */
  static public final String FIELD_SEPARATOR = "|";
  static public final String APP_ATTRS = "[TIMEWALL]";

  static public final String PWC_VERSION = "1.0";
  static public final String PWC_PROJECT_NAME = "";


  static public final String ROOM_LABEL = "[ROOM]";
  static public final String WALL_LABEL = "[WALL]";
  static public final String DEFAULT_CARD_ATTRS_LABEL = "[DEFAULT CARD ATTRS]";

  static public final String CARD_SCHEMA_LABEL = "[CARD SCHEMA]";
  static public final String CARDS_LABEL = "[CARDS]";


}
