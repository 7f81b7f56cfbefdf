package com.taltarix.ivcore;

public abstract class IVExecutiveIO extends IVCompositeIO implements IVDynamicType {


//Class data

    public final String classID = "IVExecutiveIO";

    protected AOCollection         listSelected;

    protected IVDepthList slistTimeSlicedIOs;
    
    private boolean bGovernor;

    public IVExecutiveIO() {
        super();
        listSelected = new AOCollection();
        slistTimeSlicedIOs = new IVDepthList();
        bGovernor = true;
    }

    public AOCollection selectedList() {
        return listSelected;
    }

    public boolean addChild(IVInteractiveObject pIOtoAdd, boolean bAnimateTransition) {
        // The IO joins the time-slice list and the slices are reallocated before the parent's
        // addChild runs.
        slistTimeSlicedIOs.insert(pIOtoAdd);
        allocateTimeSlices();

        return super.addChild(pIOtoAdd, bAnimateTransition);
    }

    public boolean delete(IVInteractiveObject pIOtoDelete) {
        slistTimeSlicedIOs.remove(pIOtoDelete);
        allocateTimeSlices();

        return super.delete(pIOtoDelete);
    }


    public boolean isInstanceOf( String szName ) {
        // szName must be non-null, because equals is called on it.
        if(szName.equals("IVExecutiveIO"))
        {
            return true;
        }

        return super.isInstanceOf(szName);
    }

    public void enumerateSelList( AOIterFncType AOIterFncObj, Object pClientData ) {
        IVAppObject      pAO;
        boolean         bContinue  = true;

        IVAOIterator aoIter = new IVAOIterator(listSelected);
        pAO = null;
        if (aoIter.hasMoreElements())
            pAO = aoIter.nextElement();
        // Iteration stops as soon as the callback returns false.
        while( bContinue && pAO != null ) {
            bContinue = AOIterFncObj.callbackAction( pAO, pClientData);
            if (aoIter.hasMoreElements())
                pAO = aoIter.nextElement();
            else
                pAO = null;
        }
    }


    public void allocateTimeSlices() {
      // this assume the existence of a governor
        IVGovernor pGovernor;
        pGovernor = IVViewport.gpCurrentVisualCtx.animator().governor();
        IVInteractiveObject pIO;

        float      fScratchSlice;
        int        nScratchSlice;
        long       nSliceCnt;

        IVDepthIterator tsIter = new IVDepthIterator(slistTimeSlicedIOs);
        pIO = null;
        if (tsIter.hasMoreElements())
            pIO = tsIter.nextElement();

        // this prevents a divide by zero error in the derivation
        // of fScratchSlice
        nSliceCnt = slistTimeSlicedIOs.count();
        if( nSliceCnt > 0 ) {
            // this equation is a simple integration
            // of the time slice allocation for an IO
            // in a list of "time sensitive" IO's
            // NOTE: this may not be optimum
            fScratchSlice = (float) (pGovernor.targetStepTime() / (Math.pow(nSliceCnt, 3.0) / 3.0));

            // we assume that the Governor gives us a fair amount
            // of time to do our work
            while (pIO != null) {
        // The float product is truncated to an int number of units.
        nScratchSlice = (int) (fScratchSlice *
        ((Math.pow(nSliceCnt, 3.0) - Math.pow(nSliceCnt-1, 3.0)) / 3.0));

                if (tsIter.hasMoreElements()) {
                    pIO = tsIter.nextElement();
                }
                else {
                    pIO = null;
                }
                nSliceCnt--;

            }
        
        }    // if( slistTimeSliced.count() > 0 )
    }    // IVExecutiveIO::allocateTimeSlices


}
