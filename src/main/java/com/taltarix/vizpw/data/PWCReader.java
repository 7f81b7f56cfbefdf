/*
 * Parses pwc text into a PWallModel. The main loop scans lines for section headers. Each room,
 * wall, default card and app section is one line of labels followed by one line of values, paired
 * by position. The card schema section lists one field per line up to the cards header, and every
 * later line is a card whose values map onto the schema names in column order. Card reading
 * consumes the rest of the input, so nothing after the schema section is read as a section.
 */
package com.taltarix.vizpw.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class PWCReader
 implements PWallReader{


  public PWCReader() {
  }

  /**
   * Method that reads from a pwc file and return it as a PWallModel
   * @param filename pwc file to read
   * @return PWallModel
   */
  public PWallModel readPWallModel(String filename) throws IOException, ParseException {
    // The stream opened here is closed in finally even when parsing throws; the stream and reader
    // overloads leave closing to their caller.
    FileInputStream fis = new FileInputStream(filename);
    try {
    PWallModel pwall = readPWallModel(fis);
    return pwall;
    } finally {
    fis.close();
    }
  }

  public PWallModel readPWallModel(InputStream is) throws IOException, ParseException {
    // Uses the platform default charset, since none is given.
    InputStreamReader isr = new InputStreamReader(is);
    PWallModel pwall = readPWallModel(isr);
    return pwall;
  }

  public PWallModel readPWallModel(Reader reader) throws IOException, ParseException {
    BufferedReader br = new BufferedReader(reader);
    PWallModel pwall = new PWallModel(100);

    String sectionLabel = null;
    // read attribute section
    while ( (sectionLabel = br.readLine())  != null) {
      if (PWCFileConstants.ROOM_LABEL.equals(sectionLabel) ||
          PWCFileConstants.WALL_LABEL.equals(sectionLabel) ||
          PWCFileConstants.DEFAULT_CARD_ATTRS_LABEL.equals(sectionLabel) ||
          PWCFileConstants.APP_ATTRS.equals(sectionLabel)
      ) {
        readSection(br, pwall, sectionLabel);
      }
      else if (PWCFileConstants.CARD_SCHEMA_LABEL.equals(sectionLabel)) {
        // When this returns the reader is at end of input, so the loop ends.
        readCards(br, pwall);
      }
    }
    return pwall;
  }

  private void readSection(BufferedReader br, PWallModel pwall, String whichSection) throws IOException {
    String labelLine = br.readLine();
    // The -1 limit keeps trailing empty fields, so "a|b|" yields "a", "b" and ""; quoting stops |
    // acting as alternation.
    String[] labels = labelLine.split(Pattern.quote(PWCFileConstants.FIELD_SEPARATOR), -1);

    String valueLine = br.readLine();
    String[] vals = valueLine.split(Pattern.quote(PWCFileConstants.FIELD_SEPARATOR), -1);

    // Labels and values are paired by index; anything the longer line has beyond the shorter one's
    // length is dropped.
    for (int i = 0; i < labels.length && i < vals.length; i++) {
      String label = labels[i];
      String val = vals[i];

      // save to pwall
      if (PWCFileConstants.ROOM_LABEL.equals(whichSection)) {
        pwall.setRoomAttribute(label, val);
      }
      else if (PWCFileConstants.WALL_LABEL.equals(whichSection)) {
        pwall.setWallAttribute(label, val);
      }
      else if (PWCFileConstants.DEFAULT_CARD_ATTRS_LABEL.equals(whichSection)) {
        pwall.setCardsDefaultAttribute(label, val);
      }
      else if (PWCFileConstants.APP_ATTRS.equals(whichSection)) {
        pwall.setAppAttribute(label, val);
      }
    }
  }

  private void readCards(BufferedReader br, PWallModel pwall) throws IOException, ParseException{
    String line = null;

    // read the scheam definition
    ArrayList  cardSchema = new ArrayList();
    // Schema lines run until a line equal to the cards header; if input ends first, the schema is
    // kept and no cards are read.
    while ( !  (PWCFileConstants.CARDS_LABEL.equals(line = br.readLine()) )) {
      if (line == null) {
        return;
      }

      // schema line format: name|type|filterable|previewable
      int fieldStartPos = 0;
      int fieldEndPos = line.indexOf(PWCFileConstants.FIELD_SEPARATOR);
      // A line with fewer than three separators adds no schema entry, so it takes no card column.
      if (fieldEndPos == -1) continue;
      String fieldName = line.substring(fieldStartPos, fieldEndPos);

      fieldStartPos = fieldEndPos + 1;
      fieldEndPos = line.indexOf(PWCFileConstants.FIELD_SEPARATOR, fieldStartPos);
      if (fieldEndPos == -1) continue;
      String fieldTypeStr = line.substring(fieldStartPos, fieldEndPos);
      // Stays Types.NULL when the type text is empty or not an integer; "title|12|1|0" gives type
      // 12, filterable, not previewable.
      int fieldType = java.sql.Types.NULL;
      boolean fieldUnused = false;
      // unused schema slot has a val of "null".
      if (fieldTypeStr.equals("null")) {
      	fieldType = java.sql.Types.VARCHAR;
      	fieldUnused = true;
      }

      if (fieldTypeStr != null && fieldTypeStr.length() > 0) {
      	try {
      		fieldType = Integer.parseInt(fieldTypeStr);
      	} catch (Exception e){}
      }

      fieldStartPos = fieldEndPos + 1;
      fieldEndPos = line.indexOf(PWCFileConstants.FIELD_SEPARATOR, fieldStartPos);
      if (fieldEndPos == -1) continue;
      boolean isFilterable = str2Boolean(line.substring(fieldStartPos, fieldEndPos));

      fieldStartPos = fieldEndPos + 1;
      boolean isPreviewable = str2Boolean(line.substring(fieldStartPos));

      if (fieldUnused) {
      	isFilterable = isPreviewable = false;
      }

      if (fieldName != null) {
        pwall.addSchemaItem(fieldName, fieldType, isFilterable, isPreviewable);
        cardSchema.add(fieldName);
      }
    }

    // read card data
    while ( ( (line = br.readLine()) != null) ) {
      if (line.length() == 0) continue;
      // Blank lines and lines with no separator are not cards, so a card line needs at least one
      // separator.
      if (line.indexOf(PWCFileConstants.FIELD_SEPARATOR) == -1) continue;
      PWallModel.Card card = pwall.addCard();

      int numFields = cardSchema.size();
      int fieldStartPos = 0;
      int fieldEndPos = 0;
      String attrVal = null;

      for (int cardSchemaIndex = 0; cardSchemaIndex < numFields; cardSchemaIndex++) {
        // Columns past the line's end read as empty: with four schema fields, "a||c" gives "a",
        // "", "c" and ""; text beyond the last schema field is ignored.
        fieldEndPos = line.indexOf(PWCFileConstants.FIELD_SEPARATOR, fieldStartPos);
        if (fieldEndPos == -1) fieldEndPos = line.length();  // the rest are empty
        // handle empty field value
        if (fieldEndPos <= fieldStartPos)
          attrVal = "";
        else
          attrVal = line.substring(fieldStartPos, fieldEndPos);

        fieldStartPos = fieldEndPos + 1;
        if (attrVal == null)
          continue;

        String attrName = null;
        attrName = (String)cardSchema.get(cardSchemaIndex);
        if (attrName != null && card.setAttr(attrName, attrVal) == false) {
          attrVal = null;
          continue;
        };
      }
    }
  }


  /**
   * Only null, empty and "0" are false; any other text, "false" included, is true.
   */
  private boolean str2Boolean(String val) {
    if (val == null) return false;
    if (val.length() == 0) return false;
    if ("0".equals(val)) return false;  // "0" means false
    return true;
  }
}
