package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.xcbase.XCMemList;

/**
 * The TypeVerticalAxis class displays the type string attribute on
 * the y axis.
 */

public class TypeVerticalAxis extends VerticalAxis
{

   private TypeVAxisStruct[] aMappingTable;
   private int   nLevels;
   private int   theClientData;     //reserved for internal use only
   private int   nMaxLevels;

   public TypeVerticalAxis()
   {
     aMappingTable = null;
     nMaxLevels = 32;
   }


/**
 * Copy constructor.  Initialize a TypeVerticalAxis instance from another
 * TypeVerticalAxis object. 
 */
   public TypeVerticalAxis(TypeVerticalAxis theAInit)
   {
	super(theAInit);
	aMappingTable = null;
	nMaxLevels = 32;     //maximum number of rows
   }


/**
 * Constructor.  Easier to use version of the constructor.
 *
 * @param aIVAppObjectSet The app objects this axis refers to.
 * @param iIVAppObjectCount The number of app objects referred to.
 * @param clientData Client data kept by the axis.
 *
 */
   public TypeVerticalAxis(IVAppObject[] aIVAppObjectSet, int iIVAppObjectCount, int clientData) 
   {
     theClientData = clientData;
     aMappingTable = null;
     nMaxLevels = 32;
   }


   public void assign(TypeVerticalAxis theOtherA)
   {
      super.assign(theOtherA);
   }

   /** Return the index of the group that this icon belongs to. */
   public long getValue(IVInteractiveObject theIO)
   {
     //assume app object is a PwallAO
     String lpszVal = null;

     lpszVal = ((PwallAO)theIO.appObjectPtr()).getYaxisValue();

     for(int i=0; i<nLevels; i++)
     {
       String lpszCompareVal = aMappingTable[i].pattern;
       if(lpszVal == null)
       {
         if(lpszCompareVal == null)
           return i;
       }
       else
       {
         if(lpszCompareVal != null)
         {
           if(lpszCompareVal.equals(lpszVal))
             return i;
         }
       }
     }

     //  If here no match was found.  Return final (Other) entry.
     return nLevels-1;
   }


   /** Return the label for the indicated element. */
   public boolean getLabel(IVInteractiveObject theIO, String pAxisLabel)
   {
	 return true;
   }


   public String getLabel(int index)
   {
	if(index >= nLevels)
	  return null;
	return new String(aMappingTable[index].label);
   }

   public void setRows(XCMemList aoList, int clientData, int rowCount, String labels)
   {
     String lpszVal = null;
     String lpszCompareVal = null;
     XCMemList extensionList = new XCMemList();
     XCMemList otherExtensionList = new XCMemList();
     XCMemList prunedExtensionList = new XCMemList();
     ExtensionObject extObj, candidateExtObj; 
     boolean found = false;
     boolean needOtherRow = false;

     //  Keep the client data.
     theClientData = clientData;

     //  Step through all of the objects
     for(IVAppObject appObj = (IVAppObject)aoList.first();
           appObj != null;
           appObj = (IVAppObject)aoList.next())
     {
       
       lpszVal = ((PwallAO)appObj).getYaxisValue();

       extObj = (ExtensionObject)extensionList.first();
       found = false;
 
       //  Look through known extensions for A match.
       while( (extObj != null) && !found)
       {
         lpszCompareVal = extObj.getExtension();
         if(lpszVal == null)
         {
           if(lpszCompareVal == null)
             found = true;
           else
             extObj = (ExtensionObject)extensionList.next();
         }
         else
         {
           if(lpszCompareVal != null && lpszCompareVal.equals(lpszVal))
             found = true;
           else
             extObj = (ExtensionObject)extensionList.next();
         }
       }

       if(found)
       {
         //  Increment count.
         extObj.incCount();
       }
       else
       {
         //  Add new element to extension list.
         extObj = new ExtensionObject(lpszVal, 0);
         extensionList.first();
         extensionList.insert(extObj);
       }
     }


     if(extensionList.count() > nMaxLevels)
     { 
       //  Scroll through extension list and find the most frequent n-1 
       //  extensions and assign them to rows, the rest to a final other row.
       nLevels = nMaxLevels;

       for(candidateExtObj = (ExtensionObject)extensionList.first();
             candidateExtObj != null;
             candidateExtObj = (ExtensionObject)extensionList.next())
       {
         if(otherExtensionList.count() < (nLevels - 1))
         {
           //  Space left. Stick this extension in the list.
           otherExtensionList.insert(candidateExtObj);
         }
         else
         {
           //  Look for the extension in the other list with lowest
           //  count for possible replacement.
           extObj = (ExtensionObject)otherExtensionList.first();
           long smallestCount = extObj.getCount();
           ExtensionObject smallestExtObj = extObj;
           for(; extObj != null; extObj = (ExtensionObject)otherExtensionList.next())
           {
             if(extObj.getCount() < smallestCount)
             {
               smallestCount = extObj.getCount();
               smallestExtObj = extObj;
             }
           }

           //  Now compare candidate extension with smallest count extension
           if(candidateExtObj.getCount() > smallestCount)
           {
             //  Replace the smallest count extension with the candidate.
             otherExtensionList.remove(smallestExtObj);
             otherExtensionList.insert(candidateExtObj);
           }
         }
       }

       //  Output both an "Other" row and the extensions therein.
       needOtherRow = true;
       prunedExtensionList = otherExtensionList;
     }
     else
     {
       nLevels = extensionList.count();
       needOtherRow = false;
       prunedExtensionList = extensionList;
     }


     int index;

     if(nLevels > 0)
     { 
       //  Allocate a new mapping table of the proper size.
       aMappingTable = new TypeVAxisStruct[nLevels];
       extObj = (ExtensionObject)prunedExtensionList.first();
       for(index = 0; extObj != null; index ++)
       {

         //  Load the mapping table
         lpszVal = extObj.getExtension();
         aMappingTable[index] = new TypeVAxisStruct();
         if(lpszVal == null)
         {
           aMappingTable[index].pattern = null;
           aMappingTable[index].label = new String(".");
         }
         else
         {
           aMappingTable[index].pattern = new String(extObj.getExtension());
           aMappingTable[index].label = new String(extObj.getExtension());

         }

         extObj = (ExtensionObject)prunedExtensionList.next();

       }

       if(needOtherRow)
       {
         aMappingTable[index] = new TypeVAxisStruct(); 
         aMappingTable[index].pattern = new String("Other");
         aMappingTable[index].label = new String("Other");
         index++;
       }

     }

     //  Clear the temporary lists.
     extensionList.clearList();
     otherExtensionList.clearList();
   }

   public int Levels()
   {
     return nLevels;
   }

}
