/*
 * Holds an in-memory wall of cards: settings for the app, room, wall and card defaults, plus a
 * list of cards whose attributes are typed by a schema of java.sql.Types codes. addSchemaItem
 * registers each field's type and, for filterable fields, a Filter from FilterFactory. Cards are
 * created through the model so they get a back-link to it. Card.setAttr then parses text by the
 * field's schema type, stores the result, feeds it to that field's filter and records Y-axis
 * values in a sorted set. Card.isVisible asks every filter about the card, so a field must be
 * registered before setAttr accepts it.
 */
package com.taltarix.vizpw.data;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class PWallModel {
	/**
	 * Read by Card.isVisible through the enclosing instance, so one switch turns on tracing for
	 * every card built by this model.
	 */
	private boolean debugFiltering = false;
	/**
	 * The base map stores every value as a string, so typed setters such as setWallAxisFontSize
	 * write text and the typed getters below parse it back.
	 */
	public abstract class PWallComponent {
		HashMap attrs = new HashMap();

		/**
		 * A null name or null value is dropped without a trace, so passing null cannot clear an
		 * attribute. An Integer 12 is stored as "12".
		 */
		public void putAttr(String name, Object value) {
			if (name == null)
				return;
			if (value == null)
				return;
			attrs.put(name, value.toString());
		}

		public Object getAttr(String name) {
			if (name == null)
				return null;
			return attrs.get(name);
		}

		/**
		 * Reads the base map directly instead of going through getAttr, so in Card it sees the
		 * inherited map, not cardAttrVals.
		 */
		public String getStringAttr(String name) {
			return (String) attrs.get(name);
		}

		/**
		 * A missing, empty or non-numeric value all give 0. For example "14" gives 14 and "abc"
		 * gives 0, so callers cannot tell zero from unset.
		 */
		public int getIntAttr(String name) {
			String val = (String) getAttr(name);
			if (val == null) return 0;
			if (val.length() == 0) return 0;
			int intVal = 0;
			try {
				intVal = Integer.parseInt(val);
			}catch (NumberFormatException nfe) { }
			return intVal;
		}

		/**
		 * True for exactly "true" or any positive integer text. "1" gives true, while "True",
		 * "false", "0" and "-1" give false. A Boolean stored by putAttr becomes "true" or "false",
		 * so the setters round-trip.
		 */
		public boolean getBooleanAttr(String name) {
			if ("true".equals(getAttr(name))) return true;
			int intVal = getIntAttr(name);
			if (intVal > 0) return true;
			return false;
		}
	}
	
	/**
	 * Returns the model's own map rather than a copy, so changes made through it alter what
	 * setAttr accepts and what getType reports.
	 */
	public HashMap getSchemaTypesByName() {
		return  mySchemaTypesByName;
	}

	/**
	 * Holds the application-level keys. getHelpURL reads PWC_BASE_URL from here.
	 */
	public class AppAttrs extends PWallComponent {
		public static final String PWC_VERSION = "FileVersion";
		public static final String PWC_BASE_URL = "BaseURL";
		public static final String PWC_PROJECT_NAME = "ProjectName";

		public AppAttrs() {
			super();
		}

	}

	public class Room extends PWallComponent {
		public static final String FloorColor = "FloorColor";
		public static final String SkyColor = "SkyColor";

		public Room() {
			super();
		}

	}

	public class Wall extends PWallComponent {
		public static final String WallColor = "WallColor";
		public static final String BandShadingColor = "BandShadingColor";
		public static final String HighlightSpotlightColor = "HighlightSpotlightColor";
		public static final String DefaultCardColor = "DefaultCardColor";
		public static final String DefaultCardTextColor = "DefaultCardTextColor";
		public static final String DefaultAxisTextColor = "DefaultAxisTextColor";

		public static final String AxisFontName = "AxisFontName";
		public static final String AxisFontSize = "AxisFontSize";
		public static final String AxisFontBold = "AxisFontBold";
		public static final String AxisFontItalic = "AxisFontItalic";
		public static final String AxisFontUnderline = "AxisFontUnderline";
		public static final String AxisFontStrikeThrough = "AxisFontStrikeThrough";
		public static final String AxisFontWeight = "AxisFontWeight";
		public static final String AxisFontCharSet = "AxisFontCharSet";
		public static final String XaxisTimeFormat = "XaxisTimeFormat";
		public static final String YaxisLabel = "YaxisLabel";

		public Wall() {
			super();
		}
	}

	/**
	 * Carries the default card font settings in its base map and, separately, the ordered list of
	 * cards. The private constructor means only the model creates it.
	 */
	public class Cards extends PWallComponent {
		public static final String FontName = "FontName";
		public static final String FontSize = "FontSize";
		public static final String FontItalic = "FontItalic";
		public static final String FontUnderline = "FontUnderline";
		public static final String FontBold = "FontBold";
		public static final String FontStrikeThough = "FontStrikeThough";
		public static final String FontWeight = "FontWeight";
		public static final String FontCharSet = "FontCharSet";

		ArrayList theCards = null;

		/**
		 * numCards only sets the list's initial capacity; the list still grows as cards are added.
		 */
		private Cards(int numCards) {
			super();
			theCards = new ArrayList(numCards);
		}

		private void addCard(Card card) {
			theCards.add(card);
		}
	}
	
	
	/**
	 * Static, so every PWallModel in the JVM draws from one sequence. Post-increment hands out 0
	 * first, then 1, and so on.
	 */
	private static int nextCardID = 0;
	private static int generateCardID() { 
		return nextCardID++;
	}


	/**
	 * Card keeps its values in cardAttrVals, which its getAttr and setAttr use. putAttr and
	 * getStringAttr still work on the inherited map.
	 */
	public class Card extends PWallComponent implements Cloneable{
		public static final String Name = "name";
		public static final String XaxisValue = "XaxisValue";
        public static final String Label = "Label";
        public static final String URI = "URI";
        public static final String Color = "Color";
        public static final String TextColor = "TextColor";
        public static final String Tooltip = "Tooltip";
        public static final String IconURL = "IconURL";
        public static final String CardClientData = "CardClientData";
        public static final String YaxisValue = "YaxisValue";
        /**
         * Put into Color by the no-arg constructor, so each card has a colour unless a caller
         * overrides it.
         */
        public static final String DEFAULT_CARD_COLOR = "FFFFCC";

 
		private HashMap cardAttrVals = null;
		private PWallModel myPWall = null;
		private int id;
		public int getId() {return id;}

		/**
		 * Every constructor path runs this, so each card gets the default colour and a fresh id.
		 */
		private Card() {
			super();
			cardAttrVals = new HashMap(9);
			cardAttrVals.put(Color, DEFAULT_CARD_COLOR);
            id = generateCardID();
		}
		
	
		/**
		 * super.clone copies fields shallowly, so the clone keeps the same id and model link. Only
		 * the attribute map is copied, so changing one card's entries leaves the other alone while
		 * the stored values themselves are shared.
		 */
		public Object clone() throws CloneNotSupportedException {
			Card clone = (Card) super.clone();
			clone.cardAttrVals = (HashMap) cardAttrVals.clone();
			return clone;
		}

 

		/**
		 * The parameters XaxisValue, YaxisValue and URI hide the same-named constants, which is
		 * why literal keys are used below. Null arguments are skipped, so a null cardColor keeps
		 * the default "FFFFCC". Values are stored as given, with no schema conversion and no
		 * filter update.
		 */
		private Card(String name, Object XaxisValue, String YaxisValue,
				String label, String tooltip, String URI, String cardColor,
				String cardTextColor,
				String icon,
				Object clientData) {
 			this();
			if (name != null)
				cardAttrVals.put("name", name);
			if (XaxisValue != null)
				cardAttrVals.put("XaxisValue", XaxisValue);
			if (YaxisValue != null)
				cardAttrVals.put("YaxisValue", YaxisValue);
			if (label != null)
				cardAttrVals.put(Label, label);
			if (tooltip != null)
				cardAttrVals.put(Tooltip, tooltip);
			if (URI != null)
				cardAttrVals.put("URI", URI);
			if (cardColor != null)
				cardAttrVals.put(Color, cardColor);
			if (cardTextColor != null)
				cardAttrVals.put(TextColor, cardTextColor);
			if (icon != null)
				cardAttrVals.put(IconURL, icon);
			if (clientData != null)
				cardAttrVals.put(CardClientData, clientData);
		}

		/**
		 * Overrides the base lookup so that card getters and filters read cardAttrVals.
		 */
		public Object getAttr(String attrName) {
			if (attrName == null)
				return null;
			return cardAttrVals.get(attrName);
		}

		/**
		 * Needs the card linked to a model and the name registered through addSchemaItem, because
		 * the Integer from the schema map is unboxed.
		 */
		public int getType(String attrName) {
			Integer typeInt = (Integer) myPWall.mySchemaTypesByName.get(attrName);
			return typeInt;
		}

		private boolean isStringType(int type) {
			if (type == Types.VARCHAR || type == Types.CHAR || type == Types.LONGVARCHAR) {
				return true;
			}
			return false;
		}

		/**
		 * Rejects a null name or any name not in the schema, returning false. Otherwise the text
		 * is converted by objectOf, so for a DOUBLE field "" becomes 0.0 and "3.5" becomes 3.5. A
		 * non-numeric value for a numeric type propagates NumberFormatException out of this
		 * method.
		 */
		public boolean setAttr(String attrName, String attrVal)
				throws java.text.ParseException {
			if (attrName == null || myPWall.mySchemaTypesByName.get(attrName) == null)
				return false;
			int type = getType(attrName);
			Object val = null;			
			val = myPWall.objectOf(type, attrVal);
			
			// objectOf yields null when a date, time or timestamp fails to parse, or when a
			// string-typed value is null. In that case the card keeps its previous value.
			if (val == null)
				return false;
			cardAttrVals.put(attrName, val);
			// The value is stored first, then handed to this field's filter if one exists. Every
			// accepted value reaches the filter, including ones that later get overwritten.
			myPWall.handleAttrMaxMin(attrName, val);
			// Y-axis values go into the sorted set as strings, so an INTEGER field with 9 and 10
			// lists "10" before "9".
			if (YaxisValue.equals(attrName)) {
				myPWall.insertYAxisValue(val.toString());
			}
			return true;
		}

		public String getName() { return (String) getAttr(Name); }
		public Object getXaxisValue() { return getAttr(XaxisValue); }
		/**
		 * The value is converted with toString rather than cast, because setAttr may have stored a
		 * non-String such as an Integer for a numeric schema type.
		 */
		public String getYaxisValue() { return getAttr(YaxisValue).toString(); }
		public String getLabel() { return getAttr(Label).toString(); }
		public String getTooltip() { return (String) getAttr(Tooltip); }
		public String getURI() { return (String) getAttr(URI); }
		public String getCardColor() { return (String) getAttr(Color); }
		public String getCardTextColor() { return (String) getAttr(TextColor); }
		public String getIconURL() { return (String) getAttr(IconURL); }
		public Object getClientData() { return getAttr(CardClientData); }

		/**
		 * Private, so only the model's CreateCard and addCard methods link a card to its model.
		 */
		private void setPWallContainer(PWallModel pwall) {
			myPWall = pwall;
		}

		public PWallModel getPWallContainer() {
			return myPWall;
		}

		

		/**
		 * Walks the filters in HashMap order and returns false at the first filter that rejects
		 * this card's value for its field. With no filters the card is visible. A card lacking the
		 * attribute passes null to the filter.
		 */
		public boolean isVisible() {
			Iterator filterNames = myPWall.myFiltersByName.keySet().iterator();
			if (debugFiltering)
			System.out.println("========== " + this.getAttr("Label") + " ===================");
			while (filterNames.hasNext()) {
				String filterName = (String) filterNames.next();
				Filter filter = (Filter) myPWall.myFiltersByName.get(filterName);
				Object val = this.getAttr(filterName);
				if (debugFiltering)
				System.out.println("Applying filter for " + filterName + " val is " + val.toString());
				if (! filter.applyFilter(val)) {
					if (debugFiltering)
					System.out.println("Card not visible");
					return false;
				}
			}
 			return true;
		}

	}

	private AppAttrs myAppAttrs = null;
	private Room myRoom = null;
	private Wall myWall = null;
	private Cards myCards = null;
	/**
	 * Keyed by field name, and only filterable schema items get an entry. Card.isVisible consults
	 * every entry.
	 */
	private HashMap myFiltersByName = new HashMap();
	/**
	 * Each previewable field maps to its own name. The map only serves as a deduplicated set of
	 * names.
	 */
	private HashMap myPreviewsByName = new HashMap();
	/**
	 * Maps field name to its boxed java.sql.Types code, after validateFieldType has adjusted it.
	 */
	private HashMap mySchemaTypesByName = new HashMap();
	/**
	 * A TreeSet, so Y-axis values are distinct and kept in ascending String order.
	 */
	private TreeSet myYAxisValues = new TreeSet();
    /**
     * Built lazily by getHelpURL and never recomputed once set.
     */
    private String helpURL = null;	

	/**
	 * All four components are created here, so later methods can use them without null checks.
	 * numCardsHint is only the initial list capacity.
	 */
	public PWallModel(int numCardsHint) {
		myAppAttrs = new AppAttrs();
		myRoom = new Room();
		myWall = new Wall();
		myCards = new Cards(numCardsHint);
	}

	/**
	 * Links the new card to this model but does not put it in the card list or record its Y-axis
	 * value. Pass it to addCard(Card) to make it part of the wall.
	 */
	public Card CreateCard(String name, Object XAxisValue, String YaxisValue,
			String label, String tooltip, String URI, String cardColor, String cardTextColor,
			String icon, Object ClientData) {
		Card acard = new Card(name, XAxisValue, YaxisValue, label, tooltip, URI, cardColor, cardTextColor,
				icon, ClientData);
		acard.setPWallContainer(this);
		return acard;
	}

	/**
	 * Recognises nine built-in card keys. Name ("name") is not one of them, so it returns false.
	 */
	public static boolean IsCardField(String fieldName) {
		if (Card.XaxisValue.equals(fieldName)) return true;
		if (Card.Label.equals(fieldName)) return true;
		if (Card.URI.equals(fieldName)) return true;
		if (Card.Color.equals(fieldName)) return true;
		if (Card.TextColor.equals(fieldName)) return true;
		if (Card.Tooltip.equals(fieldName)) return true;
		if (Card.IconURL.equals(fieldName)) return true;
		if (Card.CardClientData.equals(fieldName)) return true;
		if (Card.YaxisValue.equals(fieldName)) return true;
		return false;
	}

	
	private void insertYAxisValue(String yAxisValue) {
		myYAxisValues.add(yAxisValue);
	}

	/**
	 * Fields without a filter are ignored, so only filterable fields see the values that setAttr
	 * accepts.
	 */
	private void handleAttrMaxMin(String name, Object value) {
		Filter filter = (Filter) myFiltersByName.get(name);
		if (filter == null)
			return;
		filter.addFilterValue(value);
	}

	/**
	 * Maps text to a Java object by type code. Character types, and any code not listed, return
	 * the text unchanged. Numeric types parse the text, with empty text meaning zero. Date, time
	 * and timestamp parse failures are logged to stderr and return null.
	 */
	private Object objectOf(int type, String valstr) {
	
		switch (type) {
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
				return valstr;
		
			case Types.INTEGER:
			case Types.SMALLINT:
			{
				// Empty text becomes 0. Text such as "12a" makes the Integer constructor throw
				// NumberFormatException up through setAttr.
				if (valstr.length() == 0) valstr = "0";
				Integer iObj = new Integer(valstr);
				return iObj;
			}

			case Types.BIGINT:
			{
				if (valstr.length() == 0) valstr = "0";
				return new Long(valstr);
			}

			case Types.FLOAT:
			{
				if (valstr.length() == 0) valstr = "0.0";
				Float fObj = new Float(valstr);
				return fObj;
			}

			// These four codes all produce a Double, whereas FLOAT above produces a Float.
			case Types.DECIMAL:
			case Types.NUMERIC:
			case Types.REAL:
			case Types.DOUBLE:
			{
				if (valstr.length() == 0) valstr = "0";
				Double dObj = new Double(valstr);
				return dObj;
			}

			case Types.DATE:
			{
				// Empty text becomes "0". That is not in Date.valueOf's yyyy-[m]m-[d]d form, so it
				// is caught and logged, null is returned and setAttr reports false.
				if (valstr.length() == 0) valstr = "0";
				java.sql.Date date = null;
				try {
					date = java.sql.Date.valueOf(valstr);
				}catch (Exception e) {
					System.err.println("Bad Date: " + valstr);
				}
				return date;
			}

			case Types.TIME:
			{
				// Time.valueOf expects hh:mm:ss, so "0" from empty text also fails here and
				// returns null.
				if (valstr.length() == 0) valstr = "0";
				java.sql.Time time = null;
				try {
					time = java.sql.Time.valueOf(valstr);
				}catch (Exception e) {
					System.err.println("Bad Time: " + valstr);
				}
				return time;
			}

			case Types.TIMESTAMP:
			{
				// Timestamp.valueOf expects yyyy-[m]m-[d]d hh:mm:ss with optional fractional
				// seconds, so empty text ends as null too.
				if (valstr.length() == 0) valstr = "0";
				java.sql.Timestamp timestamp = null;
				try {
					timestamp = java.sql.Timestamp.valueOf(valstr);
				}catch (Exception e) {
					System.err.println("Bad Timestamp: " + valstr);
				}
				return timestamp;
			}

			default:
				return valstr;
		}
	}


	/**
	 * Registering a name again replaces its type but keeps any existing filter and preview entry.
	 * A filter created under the earlier type therefore stays. Call this before Card.setAttr on
	 * the field, since setAttr refuses unknown names.
	 */
	public void addSchemaItem(String fieldName, int fieldType, boolean isFilterable, boolean isPreviewable) {
		fieldType = validateFieldType(fieldName, fieldType);

		mySchemaTypesByName.put(fieldName, new Integer(fieldType));

		if (isFilterable) {
			Filter filter = (Filter) myFiltersByName.get(fieldName);
			if (filter == null) {
				filter = FilterFactory.createFilter(fieldName, fieldType);
				myFiltersByName.put(fieldName, filter);
			}
		}
		if (isPreviewable) {
			String previewItem = (String) myPreviewsByName.get(fieldName);
			if (previewItem == null)
				myPreviewsByName.put(fieldName, fieldName);
		}		
	}

	/**
	 * Six built-in text keys are forced to VARCHAR, whatever the caller passed. For example,
	 * addSchemaItem("Color", Types.INTEGER, ...) stores VARCHAR. Every other name keeps the
	 * caller's type.
	 */
	private int validateFieldType(String fieldName, int fieldType) {
		if (Card.Name.equals(fieldName))
			return Types.VARCHAR;
		if (Card.Tooltip.equals(fieldName))
			return Types.VARCHAR;
		if (Card.URI.equals(fieldName))
			return Types.VARCHAR;
		if (Card.Color.equals(fieldName))
			return Types.VARCHAR;
		if (Card.TextColor.equals(fieldName))
			return Types.VARCHAR;
		if (Card.IconURL.equals(fieldName))
			return Types.VARCHAR;
		if (Card.YaxisValue.equals(fieldName))
			return fieldType;
		if (Card.Label.equals(fieldName))
			return fieldType;
		if (Card.CardClientData.equals(fieldName))
			return fieldType;


		 
		return fieldType;
	}


	/**
	 * HashMap.keySet does not return null, so callers get an array, empty when no filters exist,
	 * in HashMap order.
	 */
	public String[] getFilterNames() {
		Set keySet = myFiltersByName.keySet();
		if (keySet != null) {
			String[] results = new String[keySet.size()];
			return (String[]) keySet.toArray(results);
		} else
			return null;
	}

	/**
	 * Returns a live view backed by the filter map, which reflects filters added later.
	 */
	public Collection getFilters() {
		return (myFiltersByName.values());
	}

	/**
	 * Ascending String order, so {"b", "a", "10", "9"} comes back as "10", "9", "a", "b".
	 */
	public String[] getYAxisValues() {
		String[] results = new String[myYAxisValues.size()];
		return (String[]) myYAxisValues.toArray(results);
	}

	public String[] getPreviewNames() {
		Set keySet = myPreviewsByName.keySet();
		if (keySet != null) {
			String[] results = new String[keySet.size()];
			return (String[]) keySet.toArray(results);
		} else
			return null;
	}

	/**
	 * Returns the field name itself when it is previewable, or null otherwise.
	 */
	public Object getPreviewByName(String name) {
		return myPreviewsByName.get(name);
	}

	public Filter getFilterByName(String name) {
		return (Filter) myFiltersByName.get(name);
	}

	public static PWallModel CreateModel() {
		return new PWallModel(10);
	}

	/**
	 * Values pass through putAttr, so a null value is ignored and the earlier setting remains.
	 */
	public void setAppAttribute(String name, String value) {
		myAppAttrs.putAttr(name, value);
	}

	public void setRoomAttribute(String name, String value) {
		myRoom.putAttr(name, value);
	}

	public void setWallAttribute(String name, String value) {
		myWall.putAttr(name, value);
	}

	public void setCardsDefaultAttribute(String name, String value) {
		myCards.putAttr(name, value);
	}

	public void setRoomFloorColor(String rgbColor) {
		myRoom.putAttr(Room.FloorColor, rgbColor);
	}

	public void setRoomSkyColor(String rgbColor) {
		myRoom.putAttr(Room.SkyColor, rgbColor);
	}

	public void setWallColor(String rgbColor) {
		myWall.putAttr(Wall.WallColor, rgbColor);
	}

	public void setWallBandShadingColor(String rgbColor) {
		myWall.putAttr(Wall.BandShadingColor, rgbColor);
	}

	public void setWallHighlightSpotlightColor(String rgbColor) {
		myWall.putAttr(Wall.HighlightSpotlightColor, rgbColor);
	}

	public void setWallDefaultCardColor(String rgbColor) {
		myWall.putAttr(Wall.DefaultCardColor, rgbColor);
	}

	public void setWallDefaultCardTextColor(String rgbColor) {
		myWall.putAttr(Wall.DefaultCardTextColor, rgbColor);
	}

	public void setWallDefaultAxisTextColor(String rgbColor) {
		myWall.putAttr(Wall.DefaultAxisTextColor, rgbColor);
	}

	public void setWallAxisFontName(String AxisFontName) {
		myWall.putAttr(Wall.AxisFontName, AxisFontName);
	}

	/**
	 * Stored as text, so 12 becomes "12". getWallAxisFontSize reads it back with getIntAttr.
	 */
	public void setWallAxisFontSize(int AxisFontSize) {
		myWall.putAttr(Wall.AxisFontSize, new Integer(AxisFontSize));
	}

	/**
	 * Boolean.toString gives "true" or "false", which getWallAxisFontBold turns back into a
	 * boolean.
	 */
	public void setWallAxisFontBold(boolean AxisFontBold) {
		myWall.putAttr(Wall.AxisFontBold, new Boolean(AxisFontBold));
	}

	public void setWallAxisFontItalic(boolean AxisFontItalic) {
		myWall.putAttr(Wall.AxisFontItalic, new Boolean(AxisFontItalic));
	}

	public void setWallAxisFontUnderline(boolean AxisFontUnderline) {
		myWall.putAttr(Wall.AxisFontUnderline, new Boolean(AxisFontUnderline));
	}

	public void setWallAsixFontStrikeThrough(boolean AsixFontStrikeThrough) {
		myWall
				.putAttr(Wall.AxisFontStrikeThrough, new Boolean(
						AsixFontStrikeThrough));
	}

	public void setWallAxisFontWeight(int AxisFontWeight) {
		myWall.putAttr(Wall.AxisFontWeight, new Integer(AxisFontWeight));
	}

	public void setWallAxisFontCharSet(String AxisFontCharSet) {
		myWall.putAttr(Wall.AxisFontCharSet, AxisFontCharSet);
	}

	public void setWallXaxisTimeFormat(String XaxisTimeFormat) {
		myWall.putAttr(Wall.XaxisTimeFormat, XaxisTimeFormat);
	}

	public void setWallYaxisLabel(String YaxisLabel) {
		myWall.putAttr(Wall.YaxisLabel, YaxisLabel);
	}

	public void setCardsDefaultFontName(String FontName) {
		myCards.putAttr(Cards.FontName, FontName);
	}

	public void setCardsDefaultFontSize(int FontSize) {
		myCards.putAttr(Cards.FontSize, new Integer(FontSize));
	}

	public void setCardsDefaultFontItalic(boolean FontItalic) {
		myCards.putAttr(Cards.FontItalic, new Boolean(FontItalic));
	}


	public void setCardsDefaultFontUnderline(boolean FontUnderline) {
		myCards.putAttr(Cards.FontUnderline, new Boolean(FontUnderline));
	}

	public void setCardsDefaultFontBold(boolean FontBold) {
		myCards.putAttr(Cards.FontBold, new Boolean(FontBold));
	}

	public void setCardsDefaultFontStrkeThough(boolean FontStrikeThough) {
		myCards.putAttr(Cards.FontStrikeThough, new Boolean(FontStrikeThough));
	}

	public void setCardsDefaultFontWeight(int FontWeight) {
		myCards.putAttr(Cards.FontWeight, new Integer(FontWeight));
	}

	public void setCardsDefaultFontCharSet(String FontCharSet) {
		myCards.putAttr(Cards.FontCharSet, FontCharSet);
	}

	/**
	 * Appends the card, links it and records a non-null Y-axis value. The constructor's values are
	 * not given to filters, unlike values set through Card.setAttr.
	 */
	public Card addCard(String name, Object XAxisValue, String YaxisValue,
			String label, String tooltip, String URI, String cardColor, String cardTextColor,
			String icon, Object ClientData) {
		Card card = new Card(name, XAxisValue, YaxisValue, label, tooltip, URI,
				cardColor, cardTextColor, icon, ClientData);
		myCards.addCard(card);
		card.setPWallContainer(this);
		if (YaxisValue != null) insertYAxisValue(YaxisValue);
		return card;
	}

	/**
	 * Appends without a duplicate check, so adding the same card twice lists it twice. Its Y-axis
	 * value is not recorded here.
	 */
	public Card addCard(Card card) {
		myCards.addCard(card);
		card.setPWallContainer(this);
		return card;
	}

	/**
	 * The new card holds only the default colour and a fresh id. Fill it through setAttr after
	 * registering the schema.
	 */
	public Card addCard() {
		Card card = new Card();
		myCards.addCard(card);
		card.setPWallContainer(this);
		return card;
	}

	public Object getRoomAttr(String attr) {
		return myRoom.getAttr(attr);
	}

	public Object getWallAttr(String attr) {
		return myWall.getAttr(attr);
	}

	public Object getCardsAttr(String attr) {
		return myCards.getAttr(attr);
	}

	public Object getAppAttr(String attr) {
		return myAppAttrs.getAttr(attr);
	}

	/**
	 * The iterator runs over the live list, so removing through it changes the model. Adding cards
	 * while iterating makes the next call to next throw ConcurrentModificationException.
	 */
	public Iterator getPWallCardIterator() {
		if (myCards == null) return null;
		if (myCards.theCards == null) return null;
		Iterator iter = myCards.theCards.listIterator();
		return iter;
	}

	public String getAppAttrsProjectName() {
		return myAppAttrs.getStringAttr(AppAttrs.PWC_PROJECT_NAME);
	}

	public String getRoomFloorColor() {
		return myRoom.getStringAttr(Room.FloorColor);
	}

	public String getRoomSkyColor() {
		return myRoom.getStringAttr(Room.SkyColor);
	}

	public String getWallColor() {
		return myWall.getStringAttr(Wall.WallColor);
	}

	public String getWallBandShadingColor() {
		return myWall.getStringAttr(Wall.BandShadingColor);
	}

	public String getWallHighlighSpotlightColor() {
		return myWall.getStringAttr(Wall.HighlightSpotlightColor);
	}

	public String getWallDefaultCardColor() {
		return myWall.getStringAttr(Wall.DefaultCardColor);
	}

	public String getWallDefaultCardTextColor() {
		return myWall.getStringAttr(Wall.DefaultCardTextColor);
	}

	public String getWallDefaultAxisTextColor() {
		return myWall.getStringAttr(Wall.DefaultAxisTextColor);
	}

	public String getWallAxisFontName() {
		return myWall.getStringAttr(Wall.AxisFontName);
	}

	/**
	 * Returns 0 when the size was never set or is not an integer.
	 */
	public int getWallAxisFontSize() {
		return myWall.getIntAttr(Wall.AxisFontSize);
	}

	/**
	 * Returns false when unset, because a missing value is neither "true" nor a positive number.
	 */
	public boolean getWallAxisFontBold() {
		return myWall.getBooleanAttr(Wall.AxisFontBold);
	}

	public boolean getWallAxisFontItalic() {
		return myWall.getBooleanAttr(Wall.AxisFontItalic);
	}

	public boolean getWallAxisFontUnderline() {
		return myWall.getBooleanAttr(Wall.AxisFontUnderline);
	}

	public boolean getWallAxisFontStrikeThrough() {
		return myWall.getBooleanAttr(Wall.AxisFontStrikeThrough);
	}

	public int getWallAxisFontWeight() {
		return myWall.getIntAttr(Wall.AxisFontWeight);
	}

	public String getWallAxisFontCharSet() {
		return myWall.getStringAttr(Wall.AxisFontCharSet);
	}

	public String getWallXaxisTimeFormat() {
		return myWall.getStringAttr(Wall.XaxisTimeFormat);
	}

	public String getWallYaxisLabel() {
		return myWall.getStringAttr(Wall.YaxisLabel);
	}

	public String getCardsDefaultFontName() {
		return myCards.getStringAttr(Cards.FontName);
	}

	public int getCardsDefaultFontSize() {
		return myCards.getIntAttr(Cards.FontSize);
	}

	public boolean getCardsDefaultFontItalic() {
		return myCards.getBooleanAttr(Cards.FontItalic);
	}

	public boolean getCardsDefaultFontUnderline() {
		return myCards.getBooleanAttr(Cards.FontUnderline);
	}

	public boolean getCardsDefaultFontBold() {
		return myCards.getBooleanAttr(Cards.FontBold);
	}

	public boolean getCardsDefaultFontStrkeThough() {
		return myCards.getBooleanAttr(Cards.FontStrikeThough);
	}

	public int getCardsDefaultFontWeight() {
		return myCards.getIntAttr(Cards.FontWeight);
	}

	public String getCardsDefaultFontCharSet() {
		return myCards.getStringAttr(Cards.FontCharSet);
	}
    
    /**
     * The URL is built once, on first call, with double-checked locking, so a BaseURL set
     * afterwards is ignored. The base is joined without adding a separator, so it needs a trailing
     * slash. Without a BaseURL a fixed default host is used.
     */
    public String getHelpURL() {
        if (helpURL == null) {
            synchronized (this) {
                if (helpURL == null) {
                    String hostUrl = (String) myAppAttrs.getAttr(AppAttrs.PWC_BASE_URL);
                    if (hostUrl == null)
                        hostUrl = "http://www.vendor.example/";
                    helpURL = hostUrl + "help/TimeWallHelp.html";
                }
            }
        }
        return helpURL;
    }

	/**
	 * Scans the whole list and removes every card with this id, which includes clones that share
	 * it. An unknown id leaves the list unchanged. Removal goes through the iterator so that the
	 * scan can continue.
	 */
	public void removeCard(int id) {
		Iterator iter = getPWallCardIterator();
		while (iter.hasNext()) {
			PWallModel.Card card = (PWallModel.Card) iter.next();
			int cardId = card.getId();
			if (id == cardId) {
				iter.remove();
			}			
		}
	}
}
