package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;

public class SizeContinuousAxis extends HorizontalAxis implements LabelFcn {
    public SizeContinuousAxis() {
    }

    public SizeContinuousAxis(SizeContinuousAxis theDAInit)  {
        super(theDAInit);
    }

    public SizeContinuousAxis assign(SizeContinuousAxis theOtherDA)  {
        return theOtherDA;
    }

    public void doLabel(long ltime, String lbl,  Object clientdata)  {
        // clientdata must be an IVPwallPanelIO or the cast throws; the panel is also passed on as
        // its own client data.
        IVPwallPanelIO pPanel = (IVPwallPanelIO)clientdata;

        pPanel.addLabel(ltime, lbl, pPanel);
    }


    public long getValue(IVInteractiveObject theIO) {
        long ul = 0;

        // The interactive object's application object must be a PwallAO for this cast to succeed.
        ul = ((PwallAO) theIO.appObjectPtr()).getXaxisValue();  // domain scaled into axis


        return ul;
    }


    public boolean getLabel(IVInteractiveObject theIO,  int iLabelLevel,  String pAL) {
        boolean bReturn = true;
        return bReturn;
    }

    public boolean getLabel(long theValue,  int iLabelLevel,  String pAL) {
        boolean bReturn = true;
        return bReturn;
    }

    public boolean getLabelBounds(IVInteractiveObject theIO,  int iLabelLevel,
            long plMin, long plMax) {
        boolean bReturn = true;
        return bReturn;
    }

    public boolean getLabelBounds(long theValue,  int iLabelLevel,
            long plMin, long plMax) {
        boolean bReturn = true;
        return bReturn;
    }

    //getLabels should make label string and either stuff in obj here
    //  or call doLabel which should know what to do with obj.
    // It can be that an axis class does not need obj and stuffs in calback, while
    //  another axis class passes info through the obj, use only one.


    public boolean getLabels(long lMinSize, long lMaxSize,  int nLabels,  Object  obj) {
        // Returns the axis's label range for one size interval. An empty or inverted interval (max
        // <= min) returns false before any label is made, so getSizeResolution only ever sees a
        // positive interval.
        boolean bReturn = true;
        long lSizeInterval = lMaxSize - lMinSize;
        if (lSizeInterval <= 0) {
            bReturn = false;
            return bReturn;
        }
        String label = new String();
        long lSize = 0;
        long lDelta = 0;

        lDelta = getSizeResolution(lSizeInterval, nLabels);
        // Round min size up to the next delta increment
        if ((lMinSize % lDelta) != 0) {   //  get closest size divisible by lDelta for lDelta>0
            lMinSize += (lDelta - (lMinSize % lDelta));
        }


        // The bound is exclusive, so max itself never gets a label: min 15, max 30, delta 5 labels
        // 15, 20 and 25 only.
        for (lSize = lMinSize; lSize < lMaxSize; lSize += lDelta) {
            // process one label at a time
            label = new String();
            label = label.concat(String.valueOf(lSize));
            doLabel(lSize, label, obj);
        }

        return bReturn;
    }


    public int getMinLabelLevel() {
        int nMin = 0;
        return nMin;
    }

    public int getMaxLabelLevel() {
        int nMax = 1;
        return nMax;
    }


}
