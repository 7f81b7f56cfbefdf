/*
 * Vertical axis that maps row indexes to label text and reads each object's plotted value by a
 * stored client key. The three-argument constructor or setRows must build the row table first;
 * until then nLevels is zero and every non-negative index labels as Other.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.xcbase.XCMemList;

public class SizeNominalVerticalAxis extends VerticalAxis {

    private long min;
    private long max;
    private SizeLAxisStruct aMappingTable[];
    private int nLevels;

    private int theClientData;
    private final int EXTLEN = 7;


    public SizeNominalVerticalAxis() {
    }

    public SizeNominalVerticalAxis(SizeNominalVerticalAxis theAInit) {
        super(theAInit);
    }

    public SizeNominalVerticalAxis(int clientData,
                                   int rowcount,
                                   String labels
                                  ) {

        nLevels = rowcount;

        theClientData = clientData;  // used in getValue();

        // Table length matches nLevels, which getLabel checks before indexing.
        aMappingTable = new SizeLAxisStruct[rowcount];

        for (int i = 0; i < rowcount; i++) {
            aMappingTable[i] = new SizeLAxisStruct();
            aMappingTable[i].pattern = new String();
            // Each row ends up pointing at the same labels string.
            aMappingTable[i].pattern = labels;
        }
    }

    /**
     * aoList is not read, and any earlier table is replaced whole.
     */
    public void setRows(XCMemList aoList, int clientData, int rowCount, String labels) {

        theClientData = clientData;
        nLevels = rowCount;

        aMappingTable = new SizeLAxisStruct[rowCount];

        for (int i = 0; i < rowCount; i++) {
            aMappingTable[i] = new SizeLAxisStruct();
            aMappingTable[i].pattern = new String();
            aMappingTable[i].pattern = labels;  //fix this
        }

    }


    public long getValue(IVInteractiveObject theIO) {
        long lVal = 0;

        lVal = (theIO.appObjectPtr().getValue(theClientData));

        return (lVal);
    }


    public boolean getLabel(IVInteractiveObject theIO, String pAxisLabel) {
        return true;
    }


    public String getLabel(int index) {

        String str = null;
        // With three rows, index 2 gives its pattern and index 3 gives Other; a negative index
        // reaches the array and throws.
        if (index < nLevels) {
            str = new String(aMappingTable[index].pattern);
        } else {
            str = new String("Other");
        }
        return (str);
    }


    public SizeNominalVerticalAxis assign(SizeNominalVerticalAxis theOtherA) {
        return theOtherA;
    }

}
