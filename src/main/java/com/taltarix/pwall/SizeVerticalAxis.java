/*
 * Groups one numeric value of the application objects into logarithmic buckets, where each
 * bucket's upper limit is ten times the previous one. A builder scans the objects for min and max,
 * derives the bucket count from the number of decades in the range, and picks a power-of-ten first
 * limit. getValue then returns the index of the first bucket whose limit exceeds an object's
 * value, and getLabel(int) returns that bucket's text.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.xcbase.XCMemList;

public class SizeVerticalAxis extends VerticalAxis {

    private long min;
    private long max;
    private int nLevels;
    private SizeVAxisStruct aMappingTable[];  //This is a fixed number of log buckets corresponding to foff lengths.
    int theClientData;


    public SizeVerticalAxis() {
        aMappingTable = null;
    }

    /**
     * Copies the array reference, so both axes share one mapping table and changes to its entries
     * show in both.
     */
    public SizeVerticalAxis(SizeVerticalAxis theAInit) {
        super(theAInit);
        aMappingTable = theAInit.aMappingTable;
        nLevels = theAInit.nLevels;
        min = theAInit.min;
        max = theAInit.max;
        theClientData = theAInit.theClientData;
    }

    public SizeVerticalAxis(IVAppObject[] aAppObjectSet,
                            int iAppObjectCount,
                            int clientData) {
        theClientData = clientData;
        aMappingTable = null;

        long lVal;
        min = java.lang.Long.MAX_VALUE;
        max = 0;
        for (int iIndex = 0; iIndex < iAppObjectCount; iIndex++) {
            lVal = aAppObjectSet[iIndex].getValue(clientData);

            if (lVal > max) {
                max = lVal;
            }
            if (lVal < min) {
                min = lVal;
            }
        }
        long lRange;
        lRange = max - min;

        // one level per power of ten in the range
        nLevels = (int) Math.ceil((Math.log((double) Math.max(lRange, 1)) / Math.log((double) 10) + (0.5))) + 1;
        // nLevels is ceil(log10(range) + 0.5) + 1. A range of 5000 gives ceil(3.699 + 0.5) = 5,
        // plus 1 = 6. A range below 1 is treated as 1.
        aMappingTable = new SizeVAxisStruct[nLevels];

        //case where min is 0

        // lLimit = Threshold 0f 1st range boundary
        long lLimit = (((min == 0) ? 10 : (long) Math.pow(10, Math.ceil((Math.log((double) min) / Math.log((double) 10)) + (.5)))));

        // The first limit is 10 when min is 0. Otherwise it is 10 raised to ceil(log10(min) +
        // 0.5), so min 250 gives ceil(2.898) = 3, a limit of 1000.
        for (int i = 0; i < nLevels; ++i) {
            aMappingTable[i] = new SizeVAxisStruct();
            aMappingTable[i].max = lLimit;  //  0-9 = < 10
            aMappingTable[i].label = new String();
            aMappingTable[i].label = String.valueOf(lLimit);
            lLimit *= 10;
        }
    }

    public void setRows(XCMemList aoList,
                        int clientData,
                        int rowCount, String labels) {
        theClientData = clientData;

        long lVal = 0;
        min = java.lang.Long.MAX_VALUE;
        max = 0;
        IVAppObject appObj = (IVAppObject) aoList.first();

        while (appObj != null) {

            lVal = appObj.getValue(clientData);

            if (lVal > max) {
                max = lVal;
            }
            if (lVal < min) {
                min = lVal;
            }

            appObj = (IVAppObject) aoList.next();
        }


        long lRange;
        lRange = max - min;

        // one level per power of ten in the range
        nLevels = (int) Math.ceil((Math.log((double) Math.max(lRange, 1)) / Math.log((double) 10) + (0.5))) + 1;
        // Small minimums drop one level at min <= 100 and another at min <= 10, but never below
        // one level. For min 5 and max 50000 the count goes from 7 to 5.
        if (((min <= 100) && (nLevels > 1))) {
            nLevels -= 1;        // down 1
        }
        if (((min <= 10) && (nLevels > 1))) {
            nLevels -= 1;        // down 1
        }

        aMappingTable = new SizeVAxisStruct[nLevels];

        //case where min is below 1000

        // lLimit = Threshold 0f 1st range boundary
        long lLimit = (((min < 1000) ? 1000 : (long) Math.pow(10, Math.ceil((Math.log(min) / Math.log(10)) + (.5)))));

        lLimit = (long) (lLimit * 1.024);  // scale to 1024-based units

        // Limits start at 1024 when min is below 1000, and the labels divide by 1024. Five levels
        // give 1024, 10240, 102400, 1024000 and 10240000, labelled 1KB, 10KB, 100KB, 1000KB and
        // 10000KB.
        for (int i = 0; i < nLevels; ++i) {
            aMappingTable[i] = new SizeVAxisStruct();
            aMappingTable[i].max = lLimit;  //  0-9 = < 10
            aMappingTable[i].label = new String();
            aMappingTable[i].label = String.valueOf(lLimit / 1024) + "KB";
            lLimit *= 10;
        }

    }

    /**
     * Values at or above every limit land in the last bucket, nLevels - 1.
     */
    public long getValue(IVInteractiveObject theIO) {
        long lVal = (theIO.appObjectPtr().getValue(theClientData));

        int i;
        for (i = 0; i < nLevels; i++) {
            if (lVal < aMappingTable[i].max) {
                return (i);
            }
        }
        return (nLevels - 1);
    }


    public boolean getLabel(IVInteractiveObject theIO, String pAxisLabel) {
        return true;
    }

    /**
     * The index must lie in 0 to nLevels - 1. The result is a new String copy.
     */
    public String getLabel(int index) {
        return (new String(aMappingTable[index].label));
    }


    public SizeVerticalAxis assign(SizeVerticalAxis theOtherDA) {
        return theOtherDA;
    }

}
