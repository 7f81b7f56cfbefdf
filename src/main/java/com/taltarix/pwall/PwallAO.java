/*
 * An application object for one item on the wall, named "name.extType" and carrying a date, a URL
 * and a linked PWallModel.Card. The getValue overloads map client-data codes to attributes: 0
 * gives the name, 4 the cached extension, 1 the date and 2 the size. The label, tooltip, icon,
 * y-axis and color getters read from the card, so setCard must be called before them. Color
 * strings are resolved through ColorParse and colorJava.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.vizpw.data.PWallModel;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Random;

public class PwallAO extends IVAppObject
{
	public long 						m_Date, m_Size;
	public String					m_URL;
	static Random r = new Random();

	public PwallAO(String name, long nDate, String extType, String url)
	{ 
		super(name + "." + extType);
		m_Date=nDate;
		// The size comes from comparing the name with "L", e.g. name "A" gives 'A' - 'L' = -11.
		m_Size=name.compareTo("L");
        
        m_URL = url;
        
        m_pszFileExtension = null;
        
	}

	/**
	 * Returns the text from the last dot onward, e.g. "report.pdf" gives ".pdf"; a name with no
	 * dot gives null.
	 */
	public String getExtension( String szFileName )
	{
		String ext = null;

		szFileName.trim();

		int i = szFileName.lastIndexOf('.');

		if (i == -1)
		   return null;

		ext = szFileName.substring(i);
		i = ext.lastIndexOf(' ');

		// an extension containing a space is not accepted
		if (i != -1)
		   return null;

		return ext;
	}

    public String getURL()
    {
        return m_URL;
    }
	
	/**
	 * Codes other than 0 and 4 return the passed value unchanged; the extension is computed once
	 * and cached in m_pszFileExtension.
	 */
	public String getValue(String value, int clientData)
	{
		switch(clientData)
		{
			case 0: // file type axis
				value=name();
				break;
			case 4: // file extension
				if( m_pszFileExtension == null )
				    m_pszFileExtension = getExtension( name() );

				value = m_pszFileExtension;
				break; 
		}
		return(value);
	}
	  
	/**
	 * The date and size are narrowed to int here; any other code gives 0.
	 */
	public int getValue(int clientData)
	{
		  int value=0;
		  switch(clientData)
		  {
			case 1:
			    value=(int)m_Date;
			    break;
			  
			case 2:
			    value=(int)m_Size;
			    break ;		  	
	
		  }
		return value;
	}
	
	/**
	 * Same mapping as the int overload but without narrowing.
	 */
	public long getValue(long clientData)
	{
		  long value=0;
		  switch((int)clientData)
		  {
			case 1:
			    value=m_Date;
			    break;
			  
			case 2:
			    value=m_Size;
			    break ;		  	
	
		  }
		return value;
	}
	  
	/**
	 * Forwards the mouse event to the given object's click; a null object is ignored.
	 */
	public void select(IVInteractiveObject pIO, IVMouseEvent pME)
    {
       if(pIO!=null)
            pIO.click(pME);
    }
	
	
	//-------------------------------------------------------------------------
	private String m_pszFileExtension = null;
	
	//-------------------------------------------------------------------------
	// access to the underlying data:
	//-------------------------------------------------------------------------
	private PWallModel.Card card;	
	
	public void setCard(PWallModel.Card card) {
		this.card = card;
	}
	
	public PWallModel.Card getCard() {
		return this.card;
	}
		
	public long getXaxisValue() {
		return this.m_Date;
	}
	
	public String getIconURL() {
		return card.getIconURL();
	}
	
	public String getYaxisValue() {
		return card.getYaxisValue();
	}

	public String getLabel()
	{
		return card.getLabel();
	}
	
	public String getTooltip()
	{
		return card.getTooltip();
	}
	

	// Returns RGBA
	public float[] getCardColor()
	{
		String ss = card.getCardColor();
		
		// A null or empty color string from the card yields null rather than a parsed color.
		if (ss != null && !ss.equals("")) {
			float[] color = ColorParse(ss);
			return color;
		}
		return null;
	}

    
    
    /**
     * Keys are upper case, so colorJava upper-cases its argument before the lookup.
     */
    private static Hashtable colorStringPresets = new Hashtable();
	static {
		colorStringPresets.put("BLACK", Color.black);
		colorStringPresets.put("BLUE", Color.blue);
		colorStringPresets.put("CYAN", Color.cyan);
		colorStringPresets.put("DARK_GRAY", Color.darkGray);
		colorStringPresets.put("GRAY", Color.gray);
		colorStringPresets.put("GREEN", Color.green);
		colorStringPresets.put("LIGHT_GRAY", Color.lightGray);
		colorStringPresets.put("MAGENTA", Color.magenta);
		colorStringPresets.put("ORANGE", Color.orange);
		colorStringPresets.put("PINK", Color.pink);
		colorStringPresets.put("RED", Color.red);
		colorStringPresets.put("WHITE", Color.white);
		colorStringPresets.put("YELLOW", Color.yellow);
	}// static

    // The argument can have one of these formats: java.awt presets, #rrggbb or rrggbb.
    // Return RGBA
    public static float[] ColorParse( String colorString )
    {
    	Color javaColor = colorJava( colorString );
		float[] color = new float[4];
		javaColor.getRGBComponents( color );
		return color;
   }
   
    /**
     * Tries a preset name, then the string with "#" prepended (so "ff0000" works), then the string
     * as given (so "#ff0000" works after "##ff0000" fails).
     */
    public static Color colorJava( String colorString )
    {
        Color color = (Color) colorStringPresets.get( colorString.toUpperCase() );
        if (color != null)
			return color;
		
        try {
			color = Color.decode( "#"+colorString );
			return color;
		} catch (Exception e1) {
			try {
				color = Color.decode(colorString);
				return color;
			}
			catch (Exception e2) {
				// fall through...
			}
		}
		// Unrecognized strings are logged and fall back to white rather than throwing.
		System.out.println("ERROR: unrecognized color [" + colorString + "]");
		return Color.white;
}
   
   
}// End of PwallAO
