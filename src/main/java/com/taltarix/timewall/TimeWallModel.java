package com.taltarix.timewall;

import com.taltarix.vizpw.data.PWallModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is the data model that right now represents a twc.
 */

public class TimeWallModel {

    /** a boolean that controls if the getCard method returns a reference
     * to an element in the theCards arraylist, or if it returns a clone.
     * A reference is more efficient, but allows the user to change
     * visual attributes that are not reflected in PWall.
     * Once we have a diff structure, this can be safe change anything
     * on the card.  Until then, we return a clone.
     */
    private static boolean cardClone = true;
    
    /** contains list of cards on this wall. */
    private ArrayList theCards = new ArrayList();
    /**
     * This stays null until set() runs, and nearly every method below dereferences it.
     */
    private PWallModel thePwallModel;


    /**
     * Adds a card to the TimeWallModel
     * @return The added TimeWallModel.Card
     */
    public Card addCard(Object xAxisValue, String yAxisValue,
                                 String label, String tooltip, String uri,
                                 String cardColor, String thumbnailUrl) {
        Card card = new Card(xAxisValue, yAxisValue, label, tooltip, uri, cardColor, thumbnailUrl);
        theCards.add(card);
        return card;
    }

    /**
     * Adds the specified Card to the TimeWallModel
     */
    public void addCard(TimeWallModel.Card card) {
	// A card built by the seven-argument constructor has already been added to thePwallModel, so
	// its pcard is added here only when it belongs to another container. This keeps a pcard from
	// being added twice.
	if (card.pcard.getPWallContainer() != thePwallModel)
	    thePwallModel.addCard(card.pcard);
        theCards.add(card);
    }


    /**
     * Removes the specified TimeWallModel.Card from the TimeWallModel
     */
    public void removeCard(int id) {
	Iterator iter = this.theCards.listIterator();
	while (iter.hasNext())
	    {
		Card card = (Card) iter.next();
		int cardId = card.getId();
		// Every wrapper with this id is dropped, not just the first, so duplicates leave no stale
		// entries.
		if (id == cardId) {
		    iter.remove();
		}
	    }
	// The PWall model is always asked to remove the id, even when no wrapper in theCards matched
	// it.
	thePwallModel.removeCard(id);
    }


    /**
     * return a TimeWallModel.Card object that has the specified ID in
     * the model, or null if there is no Card with that ID.
     */
    public Card getCard(int id) {
	Iterator iter = this.theCards.listIterator();
	while (iter.hasNext()) {
	    Card card = (Card) iter.next();
	    int cardId = card.getId();
	    if (id == cardId) {
                if (!cardClone) {
                    return card;
                }
                else {
                    // With cardClone set, the caller gets a copy holding a cloned pcard, so
                    // setters on the result do not reach the stored card or the wall. A failed
                    // clone returns null, which looks the same as an unknown id.
                    Card clone = null;
                    try {
                        clone = (TimeWallModel.Card) card.clone();
                        return clone;
                    } catch (CloneNotSupportedException ex) {
                        return null;
                    }
                }
	    }
	}
	return null;
    }


    /**
     * Get all the cards within this wall
     * @return Iterator
     */
    public Iterator getCards() {
	// This is a live iterator over theCards. Its remove() drops the wrapper from this list only,
	// not from the PWall model, unlike removeCard().
	return theCards.listIterator();
    }

    /**
     * Get the total number of cards in the model
     * @return int
     */
    public int getTotalCards() {
	return theCards.size();
    }

    public PWallModel get()
    {
	return thePwallModel;
    }

    public void set(PWallModel thePwallModel)
    {
	this.thePwallModel = thePwallModel;

	// Wrappers already in theCards are kept, and one wrapper is appended for each pcard in the new
	// model. An empty model only prints a warning.
	Iterator pcards = thePwallModel.getPWallCardIterator();
	if (!pcards.hasNext()) {
	    System.out.println("WARNING: no cards in model");
	}
	while (pcards.hasNext())
	    {
		PWallModel.Card pcard = (PWallModel.Card)pcards.next();
		Card card = new Card(pcard);
		theCards.add(card);
	    }
    }

    //*************************************
    // appAttr Methods
    //*************************************
    public String getBaseUrl() {
        return (thePwallModel.getAppAttr("BaseURL")).toString();
    }

    public String getTwcVersion() {
        return (thePwallModel.getAppAttr("FileVersion")).toString();
    }


    //*************************************
    // Model appearance attributes (colors,
    // fonts, etc.).
    //*************************************
    public String getRoomFloorColor() {
	return thePwallModel.getRoomFloorColor();
    }

    public String getRoomSkyColor() {
	return thePwallModel.getRoomSkyColor();
    }

    public String getWallColor() {
	return thePwallModel.getWallColor();
    }

    public String getWallBandShadingColor() {
	return thePwallModel.getWallBandShadingColor();
    }

    public String getSpotlightColor() {
	return thePwallModel.getWallHighlighSpotlightColor();
    }

    public String getWallDefaultCardColor() {
	return thePwallModel.getWallDefaultCardColor();
    }

    public String getWallDefaultCardTextColor() {
	return thePwallModel.getWallDefaultCardTextColor();
    }

    public String getWallDefaultAxisTextColor() {
	return thePwallModel.getWallDefaultAxisTextColor();
    }

    public String getWallAxisFontName() {
	return thePwallModel.getWallAxisFontName();
    }

    public int getWallAxisFontSize() {
	return thePwallModel.getWallAxisFontSize();
    }

    public boolean getWallAxisFontBold() {
	return thePwallModel.getWallAxisFontBold();
    }

    public boolean getWallAxisFontItalic() {
	return thePwallModel.getWallAxisFontItalic();
    }

    public boolean getWallAxisFontUnderline() {
	return thePwallModel.getWallAxisFontUnderline();
    }

    public boolean getWallAxisFontStrikeThrough() {
	return thePwallModel.getWallAxisFontStrikeThrough();
    }

    public int getWallAxisFontWeight() {
	return thePwallModel.getWallAxisFontWeight();
    }

    public String getWallAxisFontCharSet() {
	return thePwallModel.getWallAxisFontCharSet();
    }

    public String getWallXaxisTimeFormat() {
	return thePwallModel.getWallXaxisTimeFormat();
    }

    public String getWallYaxisLabel() {
	return thePwallModel.getWallYaxisLabel();
    }

    // These may be better off not directly returned from the
    // pwallModel.  Instead, it may make sense for a Card to return
    // these only if the value for these attrs on the card is
    // the wildcard.  Otherwise, return the actual value of the card.

    public String getCardsDefaultFontName() {
	return thePwallModel.getCardsDefaultFontName();
    }

    public int getCardsDefaultFontSize() {
	return thePwallModel.getCardsDefaultFontSize();
    }

    public boolean getCardsDefaultFontItalic() {
	return thePwallModel.getCardsDefaultFontItalic();
    }

    public boolean getCardsDefaultFontUnderline() {
	return thePwallModel.getCardsDefaultFontUnderline();
    }

    public boolean getCardsDefaultFontBold() {
	return thePwallModel.getCardsDefaultFontBold();
    }

    public boolean getCardsDefaultFontStrkeThough() {
	return thePwallModel.getCardsDefaultFontStrkeThough();
    }

    public int getCardsDefaultFontWeight() {
	return thePwallModel.getCardsDefaultFontWeight();
    }

    public String getCardsDefaultFontCharSet() {
	return thePwallModel.getCardsDefaultFontCharSet();
    }

    /**
     * Each card in the TimeWallModel is represented by this class.
     * If you update any of the card attributes, the timewall view
     * will change accordingly.
     */
    public class Card implements Cloneable {

        private PWallModel.Card pcard;

        public Card(Object xAxisValue,String yAxisValue,
                    String label, String tooltip, String uri,
                    String cardColor, String thumbnailUrl) {
            // Every card made this way shares the name "noname" and starts with text color 000000,
            // whatever the color arguments are.
            String aName = "noname";
            String cardTextColor = "000000";

            // This requires set() to have been called on the outer model first, because
            // thePwallModel is dereferenced here. The pcard is created inside the PWall model, and
            // the outer addCard then only has to list the wrapper.
            pcard = thePwallModel.addCard(aName, xAxisValue, yAxisValue, label,
					  tooltip, uri, cardColor, cardTextColor,
					  thumbnailUrl, null);
        }

        /**
         * This wraps an existing pcard as it is and adds nothing to any PWall model.
         */
        public Card(PWallModel.Card pcard) {
	    this.pcard = pcard;
        }

        /**
     * Get the unique id of this card
     * @return int
     */
    public int getId() {
	return pcard.getId();
    }

    /**
     * Get the unique name of this card
     * @return String
     */
    public String getName() {
	return pcard.getName();
    }

    /**
     * Get Xaxis value - the time value used to sort the cards
     * @return Object
     */
    public Object getXaxisValue() {
	return pcard.getXaxisValue();
    }

    /**
     * Get Yaxis value - the card stack grouping
     * @return String
     */
    public String getYaxisValue() {
	return pcard.getYaxisValue();
    }

    public String getLabel() {
	return pcard.getLabel();
    }

    /**
     * Get Tooltip associated with this card
     * @return String
     */
    public String getTooltip() {
	return pcard.getTooltip();
    }

    /**
     * Get the URI that associated with this card
     * @return String
     */
    public String getURI() {
	return pcard.getURI();
    }

    /**
     * Get the color of the card as a hex color string such as ff0000
     * @return String
     */
    public String getCardColor() {
	return pcard.getCardColor();
    }

    public String getCardTextColor() {
	return pcard.getCardTextColor();
    }

    /**
     * Get the url representing the icon
     * @return String
     */
    public String getIconURL() {
	return pcard.getIconURL();
    }

        /**
         * Sets the XAxis value
         */
        public void setXAxisValue(String xAxisValue) throws java.text.ParseException
        {
	    // The attribute key has to match what PWallModel.Card expects. Any ParseException from
	    // setAttr passes straight through to the caller.
	    pcard.setAttr("XaxisValue", xAxisValue);
        }

        /**
         * Sets the YAxis value
         */
        public void setYAxisValue(String yAxisValue) throws java.text.ParseException
        {
	    pcard.setAttr("YaxisValue", yAxisValue);
        }

        public void setLabel(String label) throws java.text.ParseException
        {
	    pcard.setAttr("Label", label);
        }

        /**
         * Sets TimeWallModel.Card tooltip
         */
        public void setTooltip(String tooltip) throws java.text.ParseException
        {
	    pcard.setAttr("Tooltip", tooltip);
        }

        /**
         * Sets the uri representing the card
         */
        public void setUri(String uri) throws java.text.ParseException
        {
	    pcard.setAttr("URI", uri);
        }

        /**
         * Sets the color of the card as a hex color string such as ff0000
         */
        public void setCardColor(String color) throws java.text.ParseException
        {
	    pcard.setAttr("Color", color);
        }

        /**
         * Sets the URL to the thumbnail icon associated with this card
         */
        public void setIconUrl(String thumbnailUrl) throws java.text.ParseException
        {
	    pcard.setAttr("IconURL", thumbnailUrl);
        }

        /**
         *  Returns a clone of this card with a cloned PWallModel.Card
         */
        public Object clone() throws CloneNotSupportedException {
            Card clone = (Card) super.clone();
            // The pcard is cloned too, because super.clone() alone would share it, and the copy
            // would then still edit the shown card.
            PWallModel.Card mclone = (PWallModel.Card) pcard.clone();
	    clone.pcard = mclone;
            return clone;
        }

    } // end Card class

}// end TimeWallModel
