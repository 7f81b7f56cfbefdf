/*
 * Writes a time wall as text sections, each made of a section tag line, a |-separated header row
 * and a value row, followed by a [CARDS] section with one line per card. write(OutputStream) emits
 * the TIMEWALL, ROOM, WALL, DEFAULT CARD ATTRS and CARD SCHEMA sections through writeRoom, then
 * the cards through writeCards. write(String) opens a file around that call and closes it
 * afterwards. Card columns take their order from the key set of the model's schema map, the same
 * source that lists the CARD SCHEMA rows. Lines end in CR LF, and each character goes out as its
 * low byte only, as DataOutputStream.writeBytes does.
 */
package com.taltarix.timewall.io.twc;

import com.taltarix.timewall.TimeWall;
import com.taltarix.timewall.TimeWallModel;
import com.taltarix.timewall.io.TimeWallWriter;
import com.taltarix.vizpw.data.PWallModel;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

//TODO. this writes only Room.., dataModel.. for Cards sections
public class TWCWriter implements TimeWallWriter {


	
    public void write(OutputStream stream, TimeWall timeWall)
			throws IOException {
		// The wrapper is neither flushed nor closed. DataOutputStream passes bytes straight
		// through to the caller's stream, which the caller still owns.
		DataOutputStream bos = new DataOutputStream(stream);
		//TODO uging a dataOutput stream but writing bytes; use char stream
		writeRoom(bos, timeWall);
		// Sections come out in call order, so all room and schema sections precede [CARDS].
		writeCards(bos, timeWall);		
	}

    private void writeCards(DataOutputStream dos,TimeWall timeWall)
    throws IOException
    {
		debug("write cards");
		TimeWallModel timeWallModel = timeWall.getDataModel();
    	dos.writeBytes("[CARDS]\r\n");  
		// get the card data, each card's fields in the order of the schema
		PWallModel pModel = timeWallModel.get();
		Iterator cards = pModel.getPWallCardIterator();
		for( ; cards.hasNext() ; ) 
		{
			PWallModel.Card card = (PWallModel.Card)cards.next();
			// The schema key set is fetched again for each card. An unchanged HashMap yields the
			// same iteration order every time, which keeps every card line aligned with the CARD
			// SCHEMA rows.
			writeCard(dos,card,pModel.getSchemaTypesByName().keySet());		
		}
    }
    
    private void writeCard(DataOutputStream dos,PWallModel.Card card,Set schema)
    throws IOException
    {
    	Iterator iter = schema.iterator();
    	while( iter.hasNext() ) {
    		Object value = card.getAttr((String)iter.next());
    		// A missing attribute becomes an empty field. Every value, including the last, is
    		// followed by |, so fields a and b give "a|b|".
    		dos.writeBytes((value==null?"":value.toString())+"|");
    	}
    	dos.writeBytes("\r\n");   	
    }
    
    private void writeRoom(DataOutputStream dos,TimeWall timeWall)
    throws IOException
    {
		debug("write room");
		TimeWallModel timeWallModel = timeWall.getDataModel();
    	dos.writeBytes("[TIMEWALL]\r\n");  
    	dos.writeBytes("FileVersion|");
    	dos.writeBytes("BaseURL\r\n");
    	// Values here are joined by string concatenation, so a null is written as the text null.
    	// Only the fields with an explicit null check become empty.
    	dos.writeBytes(timeWallModel.getTwcVersion()+"|");
    	dos.writeBytes(timeWallModel.getBaseUrl()+"\r\n");

		dos.writeBytes("[ROOM]\r\n");
		dos.writeBytes("FloorColor|"); 
		dos.writeBytes("SkyColor\r\n");
		dos.writeBytes(timeWallModel.getRoomFloorColor()+"|");
		dos.writeBytes(timeWallModel.getRoomSkyColor()+"\r\n");
				
		
		dos.writeBytes("[WALL]\r\n");
		dos.writeBytes("WallColor|"); 
		dos.writeBytes("BandShadingColor|");
		dos.writeBytes("HighlightSpotlightColor|");
		dos.writeBytes("DefaultCardColor|");
		dos.writeBytes("DefaultCardTextColor|");
		dos.writeBytes("DefaultAxisTextColor|");
		dos.writeBytes("AxisFontName|");
		dos.writeBytes("AxisFontSize|");
		dos.writeBytes("AxisFontBold|");	
		dos.writeBytes("AxisFontItalic|");
		dos.writeBytes("AxisFontUnderline|");
		dos.writeBytes("AxisFontStrikeThrough|");
		dos.writeBytes("AxisFontWeight|");
		dos.writeBytes("AxisFontCharSet|");
		dos.writeBytes("XaxisTimeFormat|");
		dos.writeBytes("YaxisLabel\r\n"); 
		dos.writeBytes(timeWallModel.getWallColor()+"|");
		dos.writeBytes(timeWallModel.getWallBandShadingColor()+"|");
		dos.writeBytes((timeWallModel.getSpotlightColor()==null?"":timeWallModel.getSpotlightColor())+"|");
		dos.writeBytes((timeWallModel.getWallDefaultCardColor()==null?"":timeWallModel.getWallDefaultCardColor())+"|");
		dos.writeBytes((timeWallModel.getWallDefaultCardTextColor()==null?"":timeWallModel.getWallDefaultCardTextColor())+"|");
		dos.writeBytes(timeWallModel.getWallDefaultAxisTextColor()+"|");
		dos.writeBytes(timeWallModel.getWallAxisFontName()+"|");
		dos.writeBytes(timeWallModel.getWallAxisFontSize()+"|");
		// Booleans are stored as 1 or 0.
		dos.writeBytes((timeWallModel.getWallAxisFontBold()?1:0)+"|");				
		dos.writeBytes((timeWallModel.getWallAxisFontItalic()?1:0)+"|");
		dos.writeBytes((timeWallModel.getWallAxisFontUnderline()?1:0)+"|");
		dos.writeBytes((timeWallModel.getWallAxisFontStrikeThrough()?1:0)+"|");		
		dos.writeBytes(timeWallModel.getWallAxisFontWeight()+"|");		
		dos.writeBytes(timeWallModel.getWallAxisFontCharSet()+"|");
		dos.writeBytes((timeWallModel.getWallXaxisTimeFormat()==null?"":timeWallModel.getWallXaxisTimeFormat())+"|");
		dos.writeBytes((timeWallModel.getWallYaxisLabel()==null?"":timeWallModel.getWallYaxisLabel())+"|");
		dos.writeBytes("\r\n");
	
    	
    	//default card attrs
    	dos.writeBytes("[DEFAULT CARD ATTRS]\r\n");
		dos.writeBytes("FontName|");
		dos.writeBytes("FontSize|");
		dos.writeBytes("FontItalic|");
		dos.writeBytes("FontUnderline|");		
		dos.writeBytes("FontBold|");
		dos.writeBytes("FontStrikeThough|");
		dos.writeBytes("FontWeight|");
		dos.writeBytes("FontCharSet\r\n"); 
		dos.writeBytes(timeWallModel.getCardsDefaultFontName()+"|");
		dos.writeBytes(timeWallModel.getCardsDefaultFontSize()+"|");					
		dos.writeBytes((timeWallModel.getCardsDefaultFontItalic()?1:0)+"|");			
		dos.writeBytes((timeWallModel.getCardsDefaultFontUnderline()?1:0)+"|");				
		dos.writeBytes((timeWallModel.getCardsDefaultFontBold()?1:0)+"|");
		dos.writeBytes((timeWallModel.getCardsDefaultFontStrkeThough()?1:0)+"|");				
		dos.writeBytes(timeWallModel.getCardsDefaultFontWeight()+"|");
		dos.writeBytes((timeWallModel.getCardsDefaultFontCharSet()==null?"":timeWallModel.getCardsDefaultFontCharSet())+"\r\n");
    	
		// get the Card Schema fields
		// TODO: merge all three lists, or merge field definition and
		// filters consistent with one entry per user-visible field in
		// 3D view.
		
		dos.writeBytes( "[CARD SCHEMA]\r\n" );
		//TODO using PwallModel below --> should not b4 this  project
		PWallModel pModel = timeWallModel.get();
		HashMap schema = pModel.getSchemaTypesByName();
		Iterator iter = schema.keySet().iterator();
		// Each schema row is name|type|hasFilter|hasPreview. A flag is 1 when the model returns a
		// non-null filter or preview for that name, so a field with a filter but no preview gives
		// name|type|1|0.
		while( iter.hasNext() ) {
			Object key = iter.next();
			Object value = schema.get(key);  // type
			//TODO label and type --> think should be mapped to enum..
			dos.writeBytes(key+"|");
			dos.writeBytes(value+"|");
			
			// Concatenating with an empty string turns the key into its String form for the
			// lookups.
			Object filter = pModel.getFilterByName(""+key);
			dos.writeBytes( (filter!=null?1:0)+"|" );
			
			Object preview = pModel.getPreviewByName(""+key);
			dos.writeBytes((preview!=null?1:0)+"\r\n" );
			 
		}
    }

	public void writeWall(OutputStream stream, TimeWallModel timeWallModel) {
		
	}

	public void write(String file, TimeWall timeWall) throws IOException {
		File f = new File(file);
		// The finally block closes the file even when writing throws. A failing FileOutputStream
		// constructor leaves nothing to close.
		FileOutputStream os = new FileOutputStream(f);
		try {
			write(os,timeWall);
		} finally {
			os.close();
		}
	}

	public void writeWall(String file, TimeWallModel timeWallModel) {
	

	}
    /**
     * Off by default, so debug prints nothing unless this is changed.
     */
    private boolean debugFlag = false;	
    private void debug(String string) {
		if( debugFlag ) System.out.println(getClass().getName()+":"+string); 
	}
}
