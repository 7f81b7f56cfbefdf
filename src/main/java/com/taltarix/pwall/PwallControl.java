/*
 * Builds and drives a wall of cards: inserted app objects go to aoList, which feeds the vertical
 * axis rows, and a card wrapping each one goes to ioList, which holds the wall's children.
 * constructPWall must run first to choose the axes and create the wall. setRoom and setViewport
 * must run before showPWall adds the cards, lays them out and places the wall in the room. The
 * other methods walk ioList, restarting its cursor with first() or initIndex(), to spotlight,
 * select, show or hide, filter, search or center cards, most of them matched by the card id.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.ivcore.IVRoomIO;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.jogl.JOGL;
import com.taltarix.misc.Box;
import com.taltarix.xcbase.XCMemList;

import java.util.ArrayList;

public class PwallControl
{
	private HorizontalAxis				mHorzAxis;
	private int						iHorzAxisCol;
    private int                        ihorzAxisType;
	private VerticalAxis 				mVertAxis;
	private int						iVertAxisCol;
    private int                        ivertAxisType;
	private int						iNameCol;
	private IVPwallIO							mPWall;
	/**
	 * While this is null, applyFilters does nothing; search needs it set through setCardFiltering.
	 */
	private CardFiltering myCardFiltering = null;
	
	private XCMemList					aoList=new XCMemList();
	/**
	 * Holds one IVCardIO per inserted object, in insertion order; every card walk in this class
	 * goes through it.
	 */
	private XCMemList					ioList=new XCMemList();
    
	private int nDataMin;
    private int nDataMax;
		

    /**
     * In constructPWall only HORZ_DATE selects a date axis; any other value, HORZ_SIZE or HORZ_INT
     * included, gets a continuous size axis.
     */
    public final class 	HorizontalAxisType{
        public static final int HORZ_DATE=0;
        public static final int HORZ_SIZE=1;
        public static final int HORZ_INT=2;
    }

    /**
     * VERT_SIZE selects a size axis and row data kind 2 in showPWall; any other value gives a type
     * axis and data kind 4.
     */
    public final class 	VerticalAxisType{      
        public static final int VERT_SIZE=0; // Size
        public static final int VERT_TYPE=1; //Type
    }

	/**
	 * Leaves the axes and the wall null, so constructPWall must come before showPWall,
	 * setFocusPanelStretch, the tooltip calls or bringToCenter.
	 */
	public 				PwallControl()
	{
		mHorzAxis=null;
		iHorzAxisCol=1;
		mVertAxis=null;
		iVertAxisCol=3;
		iNameCol=1;
		mPWall=null;
	}

	/**
	 * Stores both axis types for showPWall, builds matching axes and wraps them in a new wall.
	 * Returns false only if building the wall throws an Error; the message and stack trace are
	 * printed, and the new axes stay assigned.
	 */
	public boolean			constructPWall( int horzAxisType, int vertAxisType)
	{
		
        this.ihorzAxisType = horzAxisType;
        this.ivertAxisType = vertAxisType;
		if(ihorzAxisType == HorizontalAxisType.HORZ_DATE){
				mHorzAxis=new DateAxis();
		}
		else {
				mHorzAxis=new SizeContinuousAxis();
		}
		
		if(ivertAxisType == VerticalAxisType.VERT_SIZE){
				mVertAxis=new SizeVerticalAxis();
		}
		else
			{
		   	   mVertAxis=new TypeVerticalAxis();
		    }
		try {
		    mPWall=new IVPwallIO(mHorzAxis, mVertAxis);
		} 
		catch ( Error e )
		{
				System.out.println ( e.getMessage());
				e.printStackTrace();
				return false;
			}
		
		return true;
	}

	/**
	 * Sets the vertical axis rows from the stored app objects, adds every card in ioList to the
	 * wall, lays them out, moves the wall to fixed room coordinates, then adds it to the room and
	 * refreshes the viewport.
	 */
	public boolean				showPWall( boolean bRefresh )
	{
	
	   
		Box		ctBox=new Box();
		ctBox.x=1440;
		ctBox.y=144;
		ctBox.z=1800;
	
		// This code tells setRows what kind of row data to use, and it must agree with the axis
		// chosen in constructPWall.
		int dataVal = 0;
        if ( ivertAxisType ==VerticalAxisType.VERT_SIZE	){
        	dataVal = 2;  //int
        }
        else
        {
        	dataVal = 4;  //String
        }
	 
		mVertAxis.setRows(aoList, dataVal, 0, null);
		IVCardIO		pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
			{
				mPWall.addChild(pCardIO);
				pCardIO=(IVCardIO)ioList.next();
			}
		
		
		// The magic is done in layoutChildren():
		
		mPWall.layoutChildren();
		mPWall.setPosition(ctBox.x,ctBox.y,ctBox.z);
		
		room.addChild(mPWall, true);
		viewport.refresh("show");
		
		return true;
	}

	/**
	 * Does nothing when no wall exists. Otherwise it deletes the wall from the room, refreshes the
	 * view, empties both item lists if asked, and drops the wall and axes, so constructPWall is
	 * needed again before showing.
	 */
	public void		removePWall(boolean bRefresh, boolean bRemoveData )
	{
		if(mPWall!=null)
		{
			room.delete(mPWall);
			viewport.refresh("remove");
			
			if( bRemoveData )
				deleteAllItems();
			
			mPWall=null;
			mHorzAxis=null;
			mVertAxis=null;
		}
	}
	
	/**
	 * The argument is a fraction of the wall's maximum: 0.5 with a maximum of 0.8 sets a front
	 * data percentage of 0.4.
	 */
	public void		setFocusPanelStretch( float percentage )
	{
		double maxPercentage = mPWall.getMaxFrontDataPercentage();
		mPWall.setFrontDataPercentage( percentage * maxPercentage );
	}
	
	/**
	 * Starts min and max at the first card's value for dataKey and widens them with each later
	 * card: values 5, 2 and 9 give min 2 and max 9. An empty list leaves both untouched.
	 */
	public void		getDataMinMax(int dataKey, int nDataMin, int nDataMax)
	{
		int cardVal = 0;
		IVCardIO	cardObj = null;
		
		cardObj = (IVCardIO)ioList.first();
		if( cardObj != null ) {
		 	cardVal = cardObj.appObjectPtr().getValue(dataKey);
		 	nDataMin = cardVal;
		 	nDataMax = cardVal;
		 	cardObj = (IVCardIO)ioList.next();
		}
		
		while ( cardObj != null ) {
			cardVal = cardObj.appObjectPtr().getValue(dataKey);
		 	if( cardVal > nDataMax )
				nDataMax = cardVal;
		 	if( cardVal < nDataMin )
				nDataMin = cardVal;
			cardObj = (IVCardIO)ioList.next();
		}
		
	}
	
	public int			insertColumn( int nCol, String szColumnHeading )
	{
		return 0;
	}
	
	public void			setHorzAxisColumn(int nCol)
	{
		iHorzAxisCol=nCol;
	}
	
	public void			setVertAxisColumn(int nCol)
	{
		iVertAxisCol=nCol;
	}
	
	public void			setNameColumn(int nCol)
	{
		iNameCol=nCol;
	}
	
	/**
	 * Adds the object to aoList and a new card wrapping it to ioList. The card gets the next
	 * cardCounter value, starting at 0, and the object's name. Always returns 0.
	 */
	public int			insertItem(IVAppObject pAO)
	{
	   
		aoList.insert(pAO);
		IVCardIO							pCardIO=new IVCardIO(pAO, null, cardCounter++, pAO.name());
		ioList.insertAfter(pCardIO);
      
		return 0;
	}
	
	/**
	 * Inserts elements in list order; any element that is not an IVAppObject fails the cast with a
	 * ClassCastException.
	 */
	public int			insertItem(ArrayList aos)
	{
		for (int i = 0; i < aos.size(); i++) {
			IVAppObject pAO = (IVAppObject) aos.get(i);
			insertItem(pAO);
		}	
		return 0;
	}
	
	/**
	 * Reads each object's value for key 4 and skips the object when exclude contains that value;
	 * an exclude list that is null or holds an empty string inserts everything.
	 */
	public int			insertItemExcluding_OLD(ArrayList aos, ArrayList exclude)
	{
		for (int i = 0; i < aos.size(); i++) {
			IVAppObject pAO = (IVAppObject) aos.get(i);
			String clientData=null;
			clientData = pAO.getValue(clientData, 4);
			
			if (exclude != null && exclude.indexOf("") < 0) {
				if (exclude.indexOf(clientData) < 0)
					insertItem(pAO);
			}
			else
				insertItem(pAO);
		}	
		return 0;
	}
	
	/**
	 * Same rule, applied to each object's y-axis value, so every element must be a PwallAO. With
	 * exclude ["A"], objects in band "A" are skipped; with ["A", ""] all are inserted.
	 */
	public int			insertItemExcluding(ArrayList aos, ArrayList exclude)
	{
		for (int i = 0; i < aos.size(); i++) {
			IVAppObject pAO = (IVAppObject) aos.get(i);
			String band = ((PwallAO)pAO).getYaxisValue();
			
			if (exclude != null && exclude.indexOf("") < 0) {
				if (exclude.indexOf(band) < 0)
					insertItem(pAO);
			}
			else
				insertItem(pAO);
		}	
		return 0;
	}	
	
	/**
	 * Nothing here resets it, not even deleteAllItems, so card numbers keep rising across reloads.
	 */
	int   							cardCounter=0;

	public boolean			deleteItem(IVInteractiveObject pIO)
	{
		return true;
	}
	
	public boolean			deleteAllItems()
	{
		aoList.clearList();
		ioList.clearList();
		return true;
	}
	
	/**
	 * Returns the first selected card in list order, or null when no card is selected.
	 */
	public IVInteractiveObject	getSelectedItem()
	{
		ioList.initIndex();
		IVInteractiveObject pIO;
		while((pIO = (IVInteractiveObject)ioList.next())!= null){
			if(pIO.getSelection())
				return pIO;
		}
		return null;
	}
	
	/**
	 * Clears the caller's list first, then appends each selected card in list order.
	 */
	public void			getSelectedItems(XCMemList selectedIoList)
	{
		selectedIoList.clearList();
		ioList.initIndex();
		
		IVInteractiveObject pIO;
		while((pIO = (IVInteractiveObject)ioList.next())!= null){
			if(pIO.getSelection()) {
				selectedIoList.insertAfter(pIO);
			}
		}
	}
	
	/**
	 * Removes only the first selected card, and only from ioList. The result is true when the list
	 * reports a positive count.
	 */
	public boolean			deleteSelectedItem()
	{
		IVInteractiveObject pSelectedIO=getSelectedItem();
		
		int bSuccess= ioList.remove(pSelectedIO);

		if (bSuccess > 0 )
			return true;
		else
			return false;
	}
	
	public boolean			deleteSelectedItems()
	{
	    XCMemList               selectedIOList = new XCMemList();
		IVInteractiveObject     pSelectedIO = null;
	    
        getSelectedItems(selectedIOList);
	    
        while((pSelectedIO = (IVInteractiveObject)selectedIOList.next())!= null){
        }
	
		selectedIOList.clearList();

		return true;
	}
	
	public IVInteractiveObject getNearItem(int direction)
	{
		IVInteractiveObject pSelectedIO=null, pNewSelectedIO=null;
		pSelectedIO=getSelectedItem();	

		return pNewSelectedIO;
	}


	/**
	 * Both the room and the viewport must be set before showPWall or removePWall, since they use
	 * each of them.
	 */
	public void setRoom(IVRoomIO room) {
			this.room = room;
	}
		
	public void setViewport(IVViewport viewport) {
			this.viewport = viewport;
	}
		
	private IVRoomIO room;
	private IVViewport viewport;
	

	public int getItemCount() {
			return this.ioList.count();
	}

	public XCMemList getIOList() {
		return this.ioList;
	}
	
	private String currentSpotlight = null;
	
	/**
	 * Each card decides on its own, through its filter, whether it matches the remembered value;
	 * search also updates that value.
	 */
	public void spotlight(String value)
	{
		// Note that if value is null, 
		// we are using the last spotlight value.
		if (value != null) {
			currentSpotlight = value;
		}
		
		IVCardIO	pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
		{
			pCardIO.spotlight(pCardIO.filter(currentSpotlight));
			pCardIO=(IVCardIO)ioList.next();
		}
	}
	
	// id= card's id; state=true ->spotlight | false->removeSpotlight
	public void spotlight(int id, boolean state)
	{
		// Matches on the card id, not on list position, and keeps scanning, so every card with
		// that id changes.
		IVCardIO	pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
		{
			PwallAO pAO = (PwallAO)pCardIO.getAppObject();
			if (pAO.getCard().getId() == id) {
				pCardIO.spotlight(state);
			}
			pCardIO=(IVCardIO)ioList.next();
		}
		
	}

	public void clearSpotlights()
	{
		IVCardIO	pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
		{
			pCardIO.spotlight(false);
			pCardIO=(IVCardIO)ioList.next();
		}
	}

	
	/**
	 * A non-null string becomes the remembered spotlight value, and an empty string only clears
	 * all spotlights. Otherwise each card is spotlighted exactly when the filtering object reports
	 * a match for the string and mode.
	 */
	public void search( String searchString, int searchMode )
	{	
		if (searchString != null) {
			currentSpotlight = searchString;
			if (searchString.length()==0) {
				clearSpotlights();
				return;
			}
		}
		
		IVCardIO	pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
		{
			PwallAO pwallAO = (PwallAO)pCardIO.getAppObject();
			if (myCardFiltering.searchMatch(pwallAO.getCard(), searchString, searchMode))
				pCardIO.spotlight(true);
			else
				pCardIO.spotlight(false);
			pCardIO=(IVCardIO)ioList.next();
		}
	}	
	
	// A cylinder layer is being hidden 
	public void layerHide(String layerName)
	{
		// Every card receives the layer name and decides whether that layer touches it.
		IVCardIO	pCardIO;
		pCardIO = (IVCardIO)ioList.first();
		
		while(pCardIO!=null) {
			pCardIO.layerHide(layerName);
			pCardIO=(IVCardIO)ioList.next();
		}
	}
	
	public void setDisplayMode(String mode)
	{
		JOGL.setDisplayMode(mode);
	}
	

	/**
	 * Each card is shown or hidden by the isVisible result for its own underlying card.
	 */
	public void applyFilters()
	{
		if (myCardFiltering == null)
			return;
		
		IVCardIO	pCardIO;
		pCardIO = (IVCardIO)ioList.first();
		
		while(pCardIO!=null)
		{
			PwallAO pwallAO = (PwallAO)pCardIO.getAppObject();
			if (myCardFiltering.isVisible(pwallAO.getCard()))
				pCardIO.makeVisible(true);
			else
				pCardIO.makeVisible(false);
			pCardIO=(IVCardIO)ioList.next();
		}
	}
	
	public void setCardFiltering(CardFiltering cardFiltering)
	{
		myCardFiltering = cardFiltering;
	}

	public void	tooltipSet(int x, int y, String string)
	{
		// Passes straight through to the wall, which constructPWall must have created.
		mPWall.tooltipSet(x, y, string);	}
	public void tooltipReset()
	{
		mPWall.tooltipReset();
	}
	
	// id= card's id; state=true ->setSelected | false->removeSelected
	public void setSelected(int id, boolean state)
	{
		IVCardIO	pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
		{
			PwallAO pAO = (PwallAO)pCardIO.getAppObject();
			if (pAO.getCard().getId() == id) {
				pCardIO.setSelection(state);
			}
			pCardIO=(IVCardIO)ioList.next();
		}
		  
	}
	public void clearSelected()
	{
		IVCardIO	pCardIO;
		pCardIO=(IVCardIO)ioList.first();
		while(pCardIO!=null)
		{
			pCardIO.setSelection(false);
			pCardIO=(IVCardIO)ioList.next();
		}
	}
	
	// id= card's id; state=true ->makeVisible | false->makeInvisible
		public void setVisibility(int id, boolean state)
		{
			// Every card whose id matches is changed, not only the first one.
			IVCardIO	pCardIO;
			pCardIO=(IVCardIO)ioList.first();
			while(pCardIO!=null)
			{
				PwallAO pAO = (PwallAO)pCardIO.getAppObject();
				if (pAO.getCard().getId() == id) {
					pCardIO.makeVisible(state);
				}
				pCardIO=(IVCardIO)ioList.next();
			}
		}
		
		public void setVisibilityAll(boolean state)
		{
			IVCardIO	pCardIO;
			pCardIO=(IVCardIO)ioList.first();
			while(pCardIO!=null)
			{
				pCardIO.makeVisible(state);
				pCardIO=(IVCardIO)ioList.next();
			}
		}
	
		
		
	public void bringToCenter(long xAxisValue)
	{
		// Centers on a raw value of the horizontal axis, with no card lookup.
		mPWall.bringPosToCenter(xAxisValue);
	}
		
	public void bringToCenter(int id) {
		// Centers on the card's position along the horizontal axis
		IVCardIO	pCardIO;
		pCardIO = (IVCardIO)ioList.first();
		while(pCardIO != null) {
			PwallAO pAO = (PwallAO)pCardIO.getAppObject();
			if (pAO.getCard().getId() == id) {
				// The wall's horizontal axis turns the card into its axis position, which is then
				// centered. The loop does not stop at a match, so every card with this id is
				// centered in turn.
				long cardOrdPos = mPWall.getPclHorzAxis().getValue( pCardIO );
				
				mPWall.bringPosToCenter(cardOrdPos);
			}
			pCardIO=(IVCardIO)ioList.next();
		}
	}	
	
	
}
