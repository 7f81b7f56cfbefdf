/*
 * Builds the wall's data from one of three sources: a PWC model read from a file or stream, a
 * generated grid of test cards, or a tab-separated text dataset read from a file or URL. Each
 * source ends up as PwallAO entries in the shared aos list, each holding a name, a time in
 * seconds, a type band and a link. Model-based constructors also wrap the finished PWallModel in a
 * TimeWallModel. That wrapping always comes last, after every card has been added.
 */
package com.taltarix.vizpw.data;

import com.taltarix.pwall.PwallAO;
import com.taltarix.timewall.TimeWallModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Holds the loaded PWallModel, its TimeWallModel view and the list of PwallAO entries built from
 * the cards or text rows.
 */
public class PWallDataLoader {
    PWallModel thePWallModel = null;
	TimeWallModel timeWallModel;

    /**
     * The model must be fully read, and its cards turned into entries, before TimeWallModel.set
     * receives it; reversing the two steps would hand it a null model.
     */
    public PWallDataLoader(String filename) throws IOException, ParseException {
        readPwc(filename);
        timeWallModel = new TimeWallModel();
        timeWallModel.set(thePWallModel);
    }

    public PWallDataLoader(java.io.InputStream is) throws IOException, ParseException {
        readPwc(is);
        timeWallModel = new TimeWallModel();
        timeWallModel.set(thePWallModel);
    }

    /**
     * Reads the model from the stream, then converts its cards into entries in aos.
     */
    private void readPwc(InputStream is) throws IOException, ParseException {
        PWCReader pwcReader = new PWCReader();
        thePWallModel = pwcReader.readPWallModel(is);
        readCards(thePWallModel);
    }

    private void readPwc(String filename) throws IOException, ParseException {
        PWCReader pwcReader = new PWCReader();
        thePWallModel = pwcReader.readPWallModel(filename);
        readCards(thePWallModel);
    }
    
    /**
     * Turns each card into a PwallAO whose time comes from the card's X value, converted according
     * to the field type recorded for "XaxisValue". Cards with no X value, or a type other than
     * DATE, TIME, TIMESTAMP or INTEGER, get no entry. A bad date or time string makes valueOf
     * throw IllegalArgumentException, which ends the whole load.
     */
    private void readCards(PWallModel thePWall) throws IOException, ParseException {
        Iterator cards = thePWall.getPWallCardIterator();
        while (cards.hasNext()) {
            PWallModel.Card card = (PWallModel.Card)cards.next();
            Object Xaxis = card.getXaxisValue();
            String Yaxis = card.getYaxisValue();
            String name = null;
            // A missing label becomes an empty name rather than null.
            if(card.getLabel() == null){
                name = "";
            }else{
                name = card.getLabel();
            }
            //personal color
            String cardColor = card.getCardColor();

		    // A card with no colour or an empty one takes the wall's default card colour; a card
		    // that already has a colour keeps it.
		    if (cardColor == null || cardColor.equals("")) {
		    	card.setAttr("Color", thePWall.getWallDefaultCardColor());
    		}
            java.util.Date mydate = null;
            PwallAO pAO = null;
            int type;
            // The type is read before the null check, but it is only used once the X value is
            // known to be present.
            type = card.getType("XaxisValue");
            if (Xaxis == null) continue;  // no date: no place on the wall
            // For example, "2002-10-01" becomes midnight of that day in local time; getTime gives
            // milliseconds, and dividing by 1000 stores whole seconds.
            if(type == Types.DATE){
                    mydate = java.sql.Date.valueOf(Xaxis.toString());
                           pAO = new PwallAO(name, mydate.getTime()/1000, Yaxis, card.getURI());
            }
            if(type == Types.TIME){
                    mydate = Time.valueOf(Xaxis.toString());
                pAO = new PwallAO(name, mydate.getTime()/1000, Yaxis, card.getURI());
            }
            if(type == Types.TIMESTAMP){
                    mydate = Timestamp.valueOf(Xaxis.toString());
                         pAO = new PwallAO(name, mydate.getTime()/1000, Yaxis, card.getURI());
            }
            // An INTEGER X value is used as the time value directly, with no conversion to
            // seconds.
            if(type == Types.INTEGER){
                Integer myInt = new Integer(Xaxis.toString());
                pAO = new PwallAO(name, myInt.longValue(), Yaxis, card.getURI());
            }
            //keep the card itself in our ao
            if (pAO == null) continue;
            pAO.setCard(card);
            aos.add(pAO);
        }
    }
    
	//          name             type                      FILTER   PREVIEW  
	private String[][] modelPresets = 
		new String[][] { {"XaxisValue"	,"91" 	,"false"  ,"false"  }
	                    ,{"YaxisValue"	,"12"    	,"false"   ,"false"  }
	                    ,{"Label"		,"12"    	  ,"false"  ,"false"  }
						};
            
    /**
     * Builds a test wall with columns*rows*cluster generated cards, which is also the capacity
     * passed to the model. It sets the room colours, fonts and schema before cardCreate runs, and
     * the TimeWallModel last. The aos and modelPresets fields are already initialized here,
     * because field initializers run before any constructor body, wherever they appear in the
     * class.
     */
    public PWallDataLoader(int columns, int rows, int cluster) {
        thePWallModel = new PWallModel(columns*rows*cluster);
		
	    String fontFace;
	    boolean fontItalic;
	    boolean fontBold;
        
        //set default wall params
        thePWallModel.setRoomFloorColor("aa4400");
        thePWallModel.setRoomSkyColor("0000ff");
        
		fontFace =  "SansSerif";
		fontItalic =  true;
		thePWallModel.setCardsDefaultFontName(fontFace);
		thePWallModel.setCardsDefaultFontItalic(fontItalic);
		
		fontFace =  "Serif";
		fontBold = true;
		thePWallModel.setWallAxisFontName(fontFace);
		thePWallModel.setWallAxisFontBold(fontBold);        

		//set schema for model
		for (int i=0;i<modelPresets.length;i++) {
			String fieldName = modelPresets[i][0];
			int fieldType = Integer.parseInt(modelPresets[i][1]);
			boolean isFilter = new Boolean(modelPresets[i][2]).booleanValue();
			boolean isPreview = new Boolean(modelPresets[i][3]).booleanValue();

			thePWallModel.addSchemaItem(	
				fieldName
				,fieldType
				,isFilter 	
				,isPreview);
		}
        cardCreate(columns, rows, cluster);
        timeWallModel = new TimeWallModel();
        timeWallModel.set(thePWallModel);
    }
           
    //loaded PwallAO objects
    private ArrayList aos = new ArrayList();
    
    /**
     * Returns the live list itself, so callers see, and can change, every entry added later.
     */
    public ArrayList getAOs() { return aos; }

    // header labels of the date and type columns
    String m_sDate,m_sType;
    
    //reads a tab-separated dataset file
    public void readTxt(String filename) {
        System.out.println("reading txt dataset: "+filename);
        BufferedInputStream bstream = null;
        BufferedReader stream = null;
        String delim= "\t";
        int tokenCount = 0;
        int i=0;
        Date date = null;
        String type = null;
        String link = null;
        
        try {
            FileInputStream fis = new FileInputStream(filename);
            bstream = new BufferedInputStream(fis);
            
            //read a stream from the file
            stream = new BufferedReader ( new InputStreamReader(bstream) );
            String lineBuffer = stream.readLine();  
            StringTokenizer strTok0 = new StringTokenizer( lineBuffer, delim );
            
            int dateIndex = Integer.parseInt(strTok0.nextToken());
            int typeIndex = Integer.parseInt(strTok0.nextToken());
            int linkIndex = Integer.parseInt(strTok0.nextToken());
            
            lineBuffer = stream.readLine();
            StringTokenizer strTok1 = new StringTokenizer( lineBuffer, delim );
            int count = strTok1.countTokens();
            // Only the labels at the date and type positions are kept, in m_sDate and m_sType;
            // every other token is read just to advance the tokenizer.
            for (i = 1; i <= count; i++) {
                if (i == dateIndex) {
                    m_sDate = strTok1.nextToken();              
                }
                else if (i == typeIndex)
                    m_sType = strTok1.nextToken();              
                else
                    strTok1.nextToken(); // ignores all the other columns
            }
            
            lineBuffer = stream.readLine();     
            while (lineBuffer != null) {
                StringTokenizer strTok = new StringTokenizer( lineBuffer, delim );
                tokenCount = strTok.countTokens();
                String name = strTok.nextToken();
                // Starts at 2 because column 1 was already taken as the name, so i stays equal to
                // the column's position in the line.
                for (i = 2; i <= tokenCount; i++) {
                    String tokenBuffer = strTok.nextToken();
                    if (i == dateIndex) {
                        try {
                            // The short date style depends on the default locale, so "10/1/02"
                            // reads as October 1 under US conventions.
                            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
                            date = df.parse(tokenBuffer);
                        } catch (java.text.ParseException pe) {
                            System.err.println("Bad Date: " + tokenBuffer);
                            date = null;
                        }
                    }
                    if (i == typeIndex)
                        type = tokenBuffer;
                    if (i == linkIndex)
                        link = tokenBuffer;
                }
                
                // A row whose date failed to parse gets no entry.
                if (date != null) {
                PwallAO pAO = new PwallAO(name, date.getTime()/1000, type, link);
                aos.add (pAO);
                }
                
                lineBuffer = stream.readLine();
            }
            bstream.close();
            stream.close();
        } catch (IOException e) {
            try {
                System.out.println("ERROR: Can't find data file specified in dataset param");
                
                bstream.close();
                stream.close();
            }
            catch (Exception e1) {
                System.out.println("Can't close stream");
            }
        }
    }
    
    /**
     * Reads the same three-part tab-separated format as readTxt, but from the URL's connection
     * stream, and appends entries to aos in the same way.
     */
    public void LoadFromURL(URL fileURL) {
		System.out.println("fileURL="+fileURL);      
        BufferedInputStream bstream = null;
        BufferedReader stream = null;
        String delim= "\t";
        int tokenCount = 0;
        int i=0;
        Date date = null;
        String type = null;
        String link = null;
        URLConnection uc = null;
        
		
		try {
            uc = fileURL.openConnection();
            bstream = new BufferedInputStream(uc.getInputStream());
            //read a stream from the file
            stream = new BufferedReader ( new InputStreamReader(bstream) );
            String lineBuffer = stream.readLine();        
            StringTokenizer strTok0 = new StringTokenizer( lineBuffer, delim );
            
            int dateIndex = Integer.parseInt(strTok0.nextToken());
            int typeIndex = Integer.parseInt(strTok0.nextToken());
            int linkIndex = Integer.parseInt(strTok0.nextToken());
            
            lineBuffer = stream.readLine();
            StringTokenizer strTok1 = new StringTokenizer( lineBuffer, delim );
            int count = strTok1.countTokens();
            for (i = 1; i <= count; i++) {
                if (i == dateIndex) {
                    m_sDate = strTok1.nextToken();              
                }
                else if (i == typeIndex)
                    m_sType = strTok1.nextToken();              
                else
                    strTok1.nextToken(); // ignores all the other columns
            }
            
            lineBuffer = stream.readLine();        
            while (lineBuffer != null) {
                StringTokenizer strTok = new StringTokenizer( lineBuffer, delim );
                tokenCount = strTok.countTokens();
                String name = strTok.nextToken();
                for (i = 2; i <= tokenCount; i++) {
                    String tokenBuffer = strTok.nextToken();
                    if (i == dateIndex) {
                        try {
                            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
                            date = df.parse(tokenBuffer);
                        } catch (java.text.ParseException pe) {
                            System.err.println("Bad Date: " + tokenBuffer);
                            date = null;
                        }
                    }
                    if (i == typeIndex)
                        type = tokenBuffer;
                    if (i == linkIndex)
                        link = tokenBuffer;
                }
                if (date != null) {
                PwallAO pAO = new PwallAO(name, date.getTime()/1000, type, link);
                aos.add (pAO);
                }
                lineBuffer = stream.readLine();            
            }

            bstream.close();
            stream.close();
        } catch (IOException e) {
            try {
				System.out.println("Can't find data file specified in dataset param in HTML?");
				bstream.close();
				stream.close();
            }
            catch (Exception e1) {
				System.out.println("Can't close stream");
            }
        }
    }

    /**
     * Expects "width,height", for example "4,3" gives a grid of 12 cards with one per cell. Fewer
     * than two comma-separated tokens prints a message and returns; a non-numeric token throws
     * NumberFormatException.
     */
    private void cardsLoadtest(String loadtest) {
        StringTokenizer st = new StringTokenizer(loadtest, ",");
        if (st.countTokens() < 2) {
            System.out.println("Bad loadtest argument: "+loadtest);
            return;
        }
        int width = new Integer(st.nextToken()).intValue();
        int height = new Integer(st.nextToken()).intValue();
        cardCreate(width, height);
    }
    
    /**
     * Takes the directory part of a base URL, up to and including the last '/', adds the file name
     * and hands the result to LoadFromURL. A malformed URL is printed and rethrown as a
     * RuntimeException.
     */
    private void cardsDatasetOLD(String fileName) {
        try {
            if (fileName == null) {
                System.out.println("No data file mentioned in the html file");
                return;
            }
            URL base_url = new URL("");
            String base_dir="";
            System.out.println("base_url="+base_url);
            System.out.println("base_dir="+base_dir);
            if ((base_dir == null) || base_dir.length() == 0) {
                base_dir = base_url.toString();
                base_dir = base_dir.substring(0, base_dir.lastIndexOf('/')+1);
            }
            URL fullURL = new URL(base_dir+fileName);
            if (base_url.toString().equals("file:/C:/DOCUME~1/JDOE~1/LOCALS~1/Temp/"))
                fullURL = new URL("file:/C:/work/taltarix/vizjava/schedule.txt");
            LoadFromURL(fullURL);
        } catch (MalformedURLException e) {
            System.out.println("Bad URL format specified in dataset param in HTML");
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds width*height*cluster generated cards to the model, each paired with an entry in aos.
     * Zero is rejected as well as negatives. If the reference date cannot be parsed under the
     * default locale's short style, it returns without adding any cards.
     */
    public void cardCreate(int width, int height, int cluster) {
        if (width<=0 || height<=0 || cluster<=0)
            throw new RuntimeException("Negative load-test dimension");

        DateFormat xdf = DateFormat.getDateInstance(DateFormat.SHORT);
        Date xdate;
        try {
            xdate = xdf.parse("10/1/02");
        } catch (java.text.ParseException e) {
            return;
        }
        PWallModel model = thePWallModel;
        // Times are spread from the reference date: each row step adds 100000 seconds and each
        // column step adds 500000. For example, h=1 and w=2 give seconds+1100000. All cards in one
        // cluster share the same time.
        long seconds = xdate.getTime()/1000;
        for (int h = 0; h < height; h++) {
            String type = "band"+h;
            for (int w = 0; w <width; w++) {
                for(int c = 0; c < cluster; c++) {
                    String id = h+"/"+w+"/"+c;

                    String name = "id:"+id;
                    // The tooltip text is cut to a random length from 0 to 42 characters, so
                    // repeated runs give different tooltips.
                    String tooltip = "tooltip:"+id+" "+"The quick brown fox jumps over the lazy dog".substring(0, (int)(43*Math.random()));
                    PWallModel.Card card = model.addCard(name,
                                                 "01/01/01",
                                                 type,
                                                 name,
                                                 tooltip,
                                                 "www.vendor.example",
                                                 "ffffff", "111111",
                                                 "icon"+h + ".png",
                                                 null);
                    PwallAO pAO = new PwallAO(name, seconds + (h*100000) + (w*500000), type, "http://www.vendor.example");
                    
                    pAO.setCard(card);
                    aos.add (pAO);
                }
            }
        }
    }
    
    /**
     * Same as the three-argument form with a cluster of 1, so each grid cell gets exactly one
     * card.
     */
    public void cardCreate(int width, int height) {
    	cardCreate(width, height, 1);
    }

    public PWallModel getPWallModel() { return thePWallModel; }
    public TimeWallModel getTimeWallModel() {
		return timeWallModel;
	}
}
