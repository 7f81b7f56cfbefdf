/*
 * Splits one numeric value of the application objects, chosen by a client-data key, into a fixed
 * number of equal-width buckets between the smallest and largest value, and maps each interactive
 * object to the index of its bucket. The constructor or setRows scans the objects to find min and
 * max, then fills the mapping table. setLevels, setMin and setMax change one stored field and
 * rebuild the table from the stored fields without rescanning. getValue and getLabel(int) read the
 * table, so one of the builders must run first.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.xcbase.XCMemList;

public class SizeDVerticalAxis extends VerticalAxis {

    private long min;
    private long max;
    /**
     * Each entry's max is the exclusive upper limit of its bucket. The builders here set only max
     * and label.
     */
    private SizeDAxisStruct aMappingTable[];  //This is a fixed number of ranges corresponding to foff lengths.
    private int nLevels;

    /**
     * Key passed to each application object's getValue to pick which value is bucketed.
     */
    private int theClientData;


    public SizeDVerticalAxis() {
    }

    public SizeDVerticalAxis(SizeDVerticalAxis theAInit) {
        super(theAInit);
    }

    /**
     * Because max starts at 0, negative values never raise it. rowCount must be nonzero, or lRange
     * / nLevels throws ArithmeticException.
     */
    public SizeDVerticalAxis(IVAppObject[] aAppObjectSet,
                             int iAppObjectCount,
                             int clientData, int rowCount) {
        theClientData = clientData;
        nLevels = rowCount;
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

        aMappingTable = new SizeDAxisStruct[nLevels];

        // equal-width ranges starting at min
        long lLimit = min + (lRange / nLevels);
        // The step is lRange / nLevels in integer division. With min 0, max 100 and 4 levels the
        // step is 25, giving limits 25, 50, 75 and 100. The (i + 2) factor makes the next limit
        // min plus the step times the next entry's one-based position.
        for (int i = 0; i < nLevels; i++) {
            aMappingTable[i] = new SizeDAxisStruct();
            aMappingTable[i].max = lLimit;
            aMappingTable[i].label = new String();
            aMappingTable[i].label = String.valueOf(lLimit);
            lLimit = min + (lRange / nLevels) * (i + 2);
        }
    }

    /**
     * Same scan and table build as the array constructor, but walks the list with first and next
     * until null. The labels argument is not read.
     */
    public void setRows(XCMemList aoList,
                        int clientData, int rowCount, String labels) {

        theClientData = clientData;
        nLevels = rowCount;
        long lVal;
        min = java.lang.Long.MAX_VALUE;
        max = 0;
        for (IVAppObject appObj = (IVAppObject) aoList.first();
             appObj != null;
             appObj = (IVAppObject) aoList.next()) {
            lVal = appObj.getValue(clientData);
            if (lVal > max) {
                max = lVal;
            }
            if (lVal < min) {
                min = lVal;
            }
        }
        long lRange;
        lRange = max - min;


        aMappingTable = new SizeDAxisStruct[nLevels];

        long lLimit = min + (lRange / nLevels);
        for (int i = 0; i < nLevels; i++) {
            aMappingTable[i] = new SizeDAxisStruct();
            aMappingTable[i].max = lLimit;
            aMappingTable[i].label = new String();
            aMappingTable[i].label = String.valueOf(lLimit);
            lLimit = min + (lRange / nLevels) * (i + 2);
        }

    }

    public void destroyMappingTable() {
        if (aMappingTable != null) {
            aMappingTable = null;
        }
    }

    public int getLevels() {
        return nLevels;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public SizeDAxisStruct[] getMappingTable() {
        return aMappingTable;
    }

    /**
     * Copies into entries that already exist, so both this table and map must hold at least rows
     * entries.
     */
    public void setMappingTable(int rows, SizeDAxisStruct[] map) {   //rescaling
        for (int j = 0; j < rows; j++) {
            aMappingTable[j].min = map[j].min;
            aMappingTable[j].max = map[j].max;
            aMappingTable[j].label = map[j].label;
        }
    }


    /**
     * Rebuilds pVA's table from its stored min, max and level count. The new array is attached to
     * pVA before it is filled.
     */
    public void resetMappingTable(SizeDVerticalAxis pVA)  //rescaling
    {
        SizeDAxisStruct[] maptable;


        long minval = pVA.getMin();
        long maxval = pVA.getMax();
        int levels = pVA.getLevels();


        long lRange;
        lRange = maxval - minval;
        maptable = new SizeDAxisStruct[levels];

        pVA.aMappingTable = maptable;

        long lLimit;
        lLimit = minval + (lRange / levels);
        for (int i = 0; i < levels; ++i) {
            maptable[i] = new SizeDAxisStruct();
            maptable[i].max = lLimit;
            maptable[i].label = new String();
            maptable[i].label = String.valueOf(lLimit);

            lLimit = minval + (lRange / levels) * (i + 2);
        }

    }

    /**
     * Each setter stores its field before resetMappingTable runs, because the rebuild reads the
     * updated value back through the getters.
     */
    public void setLevels(int rowcount) {
        destroyMappingTable();
        nLevels = rowcount;
        resetMappingTable(this);
    }

    public void setMin(int minval) {
        destroyMappingTable();
        min = minval;
        resetMappingTable(this);

    }

    public void setMax(int maxval) {
        destroyMappingTable();
        max = maxval;
        resetMappingTable(this);

    }

    /**
     * Returns a bucket index, not the raw value, by scanning the limits in order.
     */
    public long getValue(IVInteractiveObject theIO) {

        long lVal = (theIO.appObjectPtr().getValue(theClientData));

        int i;
        for (i = 0; i < nLevels; i++) {
            // With limits 25, 50, 75 and 100, a value of 30 returns 1. A value of 100 or more
            // matches no limit and falls through to nLevels - 1.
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
     * Returns a copy of the stored label. The index must be within 0 to nLevels - 1.
     */
    public String getLabel(int index) {
        return (new String(aMappingTable[index].label));
    }


    public SizeDVerticalAxis assign(SizeDVerticalAxis theOtherA) {
        return theOtherA;
    }

}
