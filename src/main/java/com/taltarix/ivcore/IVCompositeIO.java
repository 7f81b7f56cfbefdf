/*
 * Keeps a depth-ordered list of child interactive objects and makes the composite act as one
 * object that also passes work on to them. Adding a child detaches it from its old parent and runs
 * the world-to-model call with this object. Subclass hooks then accept and place it, and it is
 * inserted into the depth list. Finally it either jumps to its end state or hands its
 * translate-rotate-scale transition to a conductor, whose completion comes back through
 * callbackAction. Drawing, view-change notification and display-list updates all walk the same
 * list in order. Hit tests compare the self hit depth with the best child depth, and deletion
 * searches direct children before recursing into them.
 */
package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.IVNum;
import com.taltarix.misc.MatrixModes;
import com.taltarix.misc.Timer;

public abstract class IVCompositeIO extends IVInteractiveObject
implements NotifyProc
{
    /**
     * The name matched by isInstanceOf; any other name is passed up the superclass chain.
     */
    public static String ClassID = "IVCompositeIO";

    /**
     * Holds the children in depth order; every traversal here builds a fresh IVDepthIterator over
     * it.
     */
    protected IVDepthList sListDepth = new IVDepthList();

// Constructor
    public IVCompositeIO()
    {
        // The comparator is installed before any insert so that children are placed by
        // IODepthSortComparator.
        sListDepth.setObjFindComp(new IODepthSortComparator());
    }

    public IVCompositeIO(IVInteractiveObject[] aIOSet, int iIOCount)
    {
        // A null set returns at once, so neither the comparator nor layoutChildren is set up by
        // this constructor.
        if (aIOSet == null) return;

        sListDepth.setObjFindComp(new IODepthSortComparator());

        // Only the first iIOCount entries are added, each with an animated transition, so children
        // may still be moving when layoutChildren runs; a count above the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int iIndex = 0; iIndex < iIOCount; iIndex++)
            addChild(aIOSet[iIndex], true);

        layoutChildren();
    }

// Implementation of IVDynamicType
    public boolean isInstanceOf(String lpszName)
    {
        // The match is exact, and a null name throws NullPointerException.
        if (lpszName.equals(ClassID)) return true;
        return super.isInstanceOf(lpszName);
    }

// Implementation of NotifyProc
    public void callbackAction(Object pClientData)
    {
        // The client data is the IVNotifyData built in addChild; null is ignored, and any
        // exception, including a failed cast, is printed rather than rethrown.
        if (pClientData != null)
        try
        {
            ((IVNotifyData)pClientData).pParent.addChildTransitionDone(
                ((IVNotifyData)pClientData).pNewChild);
        }
        catch(Exception e) {
           System.out.println("Exception in CompositeIO" + e.getMessage());
        }
    }

// Child object management
    public boolean addChild(IVInteractiveObject pIOtoAdd, boolean bAnimateTransition)
    {
        IVInteractiveObject pOldParent = null;
        IVTranslateRotateScale pTRS;

        // The old parent is read before canAcceptChild so that it can be detached once the child
        // is accepted.
        pOldParent = pIOtoAdd.parent();

        if (!canAcceptChild(pIOtoAdd)) return false;

        // Detaching first keeps a child out of two parents' lists; when the old parent is a
        // composite, this goes through its deleteChild.
        if (pOldParent != null) pOldParent.delete(pIOtoAdd);

        // Runs before the IVTranslateRotateScale is built from the child, so the transition
        // captures the child as it is after this call.
        IvgluCore.ivgluWorldToModel(pIOtoAdd, this);

        if ((pTRS = new IVTranslateRotateScale(pIOtoAdd)) == null) return false;

        // Subclasses can refuse the child or adjust pTRS here; a refusal comes after the child has
        // already left its old parent, so it is left with no parent set by this method.
        if (!acceptAndPlaceChild(pIOtoAdd, pTRS)) return false;

        pIOtoAdd.setParent(this);

        sListDepth.insert(pIOtoAdd);

        // With a non-null transition, the child either moves under a conductor driven by a Timer
        // built with 1000L, or jumps straight to its final state through animate(1.0).
        if (pTRS.nonNull())
        {
            if (bAnimateTransition)
            {
                IVConductor pConductor;
                IVNotifyData pCallbackData = new IVNotifyData();
                Timer pTimer = new Timer(1000L);

                if (pTimer == null) return false;

                pCallbackData.pParent = this;
                pCallbackData.pNewChild = pIOtoAdd;

                // This object is the NotifyProc, and the IVNotifyData carries parent and child to
                // callbackAction, which then calls addChildTransitionDone.
                pConductor = new IVConductor(pTimer, null, this, pCallbackData);

                if (pConductor == null) return false;

                pConductor.addTransition(pTRS);
                pConductor.enable();
            }
            else
                pTRS.animate(1.0);
        }

        // True means the child was inserted, not that its transition has finished.
        return true;
    }

    public void removeAllChildren()
    {
        // Only the depth list is cleared; no child's parent link is changed here.
        sListDepth.clearList();
    }

// Selection
    public IVInteractiveObject hitTest(int[] aPickBuffer, int sBufSize,
                                       IVNum pHitDepth)
    {
        boolean bHitSelf = false;
        IVNum ivnumSelfHitDepth = new IVNum();
        // Self wins only when it is hit and either no child is hit or its depth is strictly
        // greater, so ties go to the child; for example, self 0.7 against child 0.4 returns this
        // with 0.7, but a child at 0.7 is returned instead. With a holder, childHitTest writes
        // into it and self overwrites it on a win; without one, a local IVNum takes its place.
        if (pHitDepth != null)
        {
        IVInteractiveObject pIO = selfHitTest(aPickBuffer, sBufSize, ivnumSelfHitDepth);
        if (pIO != null) bHitSelf = true;
        // childHitTest resets the depth to negative infinity first, so if nothing is hit the
        // holder ends at negative infinity.
        pIO = childHitTest(aPickBuffer, sBufSize, pHitDepth);
        if (bHitSelf && ((pIO == null) ||
            (ivnumSelfHitDepth.value > pHitDepth.value)))
        {
            pHitDepth.value = ivnumSelfHitDepth.value;
            return this;
        }
        return pIO;
        }
        else
        {
        IVNum ivnumDepthToSet = new IVNum();   
        IVInteractiveObject pIO = selfHitTest(aPickBuffer, sBufSize, ivnumSelfHitDepth);
        if (pIO != null) bHitSelf = true;
        pIO = childHitTest(aPickBuffer, sBufSize, ivnumDepthToSet);
        if (bHitSelf && ((pIO == null) ||
            (ivnumSelfHitDepth.value > ivnumDepthToSet.value)))
        {
            // No depth holder was passed in, so there is nothing to report
            return this;
        }
        return pIO;
        }

    }

// User Interaction Notification
    public boolean dropOn(IVInteractiveObject pIO)
    {
        // An object dropped onto a composite is adopted with an animated transition.
        return addChild(pIO, true);
    }

    public boolean dropOnNotify(IVInteractiveObject pChild, IVInteractiveObject pClickedIO)
    {
        // Notifications bubble upward with this composite replacing pChild while pClickedIO is
        // kept; at the root, false is returned.
        if (pParent != null) return pParent.dropOnNotify(this, pClickedIO);
        return false;
    }

    public boolean clickNotify (IVInteractiveObject pChild, IVInteractiveObject pClickedIO, IVMouseEvent pME)
    {
        if (pParent != null) return pParent.clickNotify(this, pClickedIO, pME);
        return false;
    }

    public boolean rightClickNotify (IVInteractiveObject pChild, IVInteractiveObject pClickedIO)
    {
        if (pParent != null) return pParent.rightClickNotify(this, pClickedIO);
        return false;
    }

    public boolean gestureNotify (IVInteractiveObject pChild, IVInteractiveObject pClickedIO, int gestureCode)
    {
        if (pParent != null) return pParent.gestureNotify(this, pClickedIO, gestureCode);
        return false;
    }

// Layout
    public void layoutChildren()
    {
    }

// Rendering
    public synchronized  void draw(GLC2D canvass, int eMode)
    {
        // may depend on the order of self and children when drawing
        drawSelf(canvass, eMode);
        // Self is drawn first, then the children inside this object's transform.
        drawChildren(canvass, eMode);
    }

// Deletion
    public boolean delete(IVInteractiveObject pIO)
    {
        // Deleting this object clears its children; any other object is searched for among the
        // children and their descendants.
        if (pIO != this) return deleteChild(pIO);
        return deleteSelf(null);
    }

// User interface
    public void povChangeNotify(boolean bNavigating)
    {
        // Self runs first, so the list is re-sorted through updateDisplayList before the children
        // are notified.
        povChangeNotifySelf(bNavigating);
        povChangeNotifyChildren(bNavigating);
    }

// Wacky view optimizations
    public void updateDisplayList()
    {
        IVDepthIterator iter = new IVDepthIterator(sListDepth);
        IVInteractiveObject pIO = null;
        IVMatrix matMVTM = new IVMatrix();

        if (iter.hasMoreElements())
            pIO = iter.nextElement();

        while(pIO != null)
        {
            // For each child, the push and pop keep the matrix stack unchanged between children,
            // while the matrix built by the child's parent transform is copied for
            // updateVisibilityParams.
            IVGL2D.pushMatrix("updateDisplayList");
            pIO.establishParentTransform();
            matMVTM.assignMatrix(IVGL2D.getMatrix());
            pIO.updateVisibilityParams(matMVTM);
            IVGL2D.popMatrix("updateDisplayList");

            if (iter.hasMoreElements())
                pIO = iter.nextElement();
            else pIO = null;
        }
        // The list is re-sorted once, after all children have updated, rather than after each one.
        sListDepth.reSort();
    }

    public IVDepthIterator getChildren()
    {
        IVDepthIterator iter = new IVDepthIterator(sListDepth);
        return iter;
    }

    /**
     * Called through callbackAction when an animated add ends; it is empty here so that subclasses
     * can override it.
     */
    public void addChildTransitionDone(IVInteractiveObject obj)
    {

    }

// Child object handling

// If this is true, object will be added and positioned in list (via depth test)
    protected boolean canAcceptChild(IVInteractiveObject pIO)
    {
        return true;
    }

// If this is false, the child is not added
    protected boolean acceptAndPlaceChild(IVInteractiveObject pIOtoAdd, IVTranslateRotateScale pTRS)
    {
        // The default accepts every child and leaves pTRS unchanged.
        return true;
    }

// Rendering
    protected void drawChildren(GLC2D canvass, int eMode)
    {
        IVDepthIterator iter = new IVDepthIterator(sListDepth);
        IVInteractiveObject pIO = null;

        if (iter.hasMoreElements())
            pIO = iter.nextElement();

        // A single push wraps all children after this object's transform is applied, so each child
        // draws relative to this object; the pop restores the caller's matrix.
        IVGL2D.pushMatrix();
        establishTransform();

        while(pIO != null)
        {
            pIO.draw(canvass, eMode);

            if (iter.hasMoreElements())
                pIO = iter.nextElement();
            else pIO = null;
        }
        IVGL2D.popMatrix();
    }

    protected void drawSelf(GLC2D canvass, int eMode)
    {
    }

// Deletion
    protected boolean deleteSelf(IVInteractiveObject pIO)
    {
        // Only null or this object itself is accepted; delete passes null.
        if (pIO != null)
            if (pIO != this) return false;
        removeAllChildren();
        return true;
    }

    protected boolean deleteChild(IVInteractiveObject pIOtoDelete)
    {
        boolean bStatus = false;
        IVDepthIterator iter = new IVDepthIterator(sListDepth);
        IVInteractiveObject pIO = null;

        if (iter.hasMoreElements())
            pIO = iter.nextElement();

        while(pIO != null)
        {
            // Matching is by identity.
            if (pIOtoDelete == pIO)
            {
                int iCount = sListDepth.remove(pIOtoDelete);
                if (iCount >= 0)
                {
                    if (pIOtoDelete != null)
                    {
                        IVVector vecChildPos = pIOtoDelete.pos();
                        IVVector vecChildRotation = pIOtoDelete.rotation();

                        IVMatrix matMVTM = new IVMatrix();
                        IVMatrix matInverse = new IVMatrix();
                        IVVector vecTemp = new IVVector();

                        // The position is multiplied by the matrix that establishParentTransform
                        // adds (new viewing matrix times inverse of the old), and this object's
                        // vecRot is added to the child's rotation.
                        IVGL2D.pushMatrix();
                        IVGL2D.mMode(MatrixModes.MVIEWING);
                        matMVTM.assignMatrix(IVGL2D.getMatrix());
                        matInverse.assignMatrix(matMVTM.inverse());
                        establishParentTransform();
                        matMVTM.assignMatrix(IVGL2D.getMatrix());

                        vecTemp.assignVector(
                            matMVTM.multiplyMatrix(
                            matInverse).multiplyVector(vecChildPos));

                        IVGL2D.popMatrix();

                        pIOtoDelete.setPos(vecTemp);

                        vecChildRotation.addVector(vecRot);
                        pIOtoDelete.setRotation(vecChildRotation);
                    }
                    return true;
                }
                // A count of -2 keeps the scan going; any other negative count fails the delete.
                if (iCount != -2) return false;
            }

            if (iter.hasMoreElements())
                pIO = iter.nextElement();
            else pIO = null;
        }

        // If no direct child matched, each child's own delete is tried, which recurses through
        // nested composites; the first success ends the search.
        iter = new IVDepthIterator(sListDepth);
        pIO = null;

        if (iter.hasMoreElements())
            pIO = iter.nextElement();

        while(pIO != null)
        {
            if (pIO.delete(pIOtoDelete)) return true;

            if (iter.hasMoreElements())
                pIO = iter.nextElement();
            else pIO = null;
        }

        // Reached only when nothing matched at any level, and bStatus is still false.
        return bStatus;
    }

// User interface
    protected void povChangeNotifySelf(boolean bNavigating)
    {
        // Display lists are refreshed only when navigation is not in progress.
        if (!bNavigating) updateDisplayList();
    }

    protected void povChangeNotifyChildren(boolean bNavigating)
    {
        IVDepthIterator iter = new IVDepthIterator(sListDepth);
        IVInteractiveObject pIO = null;

        if (iter.hasMoreElements())
            pIO = iter.nextElement();

        while(pIO != null)
        {
            pIO.povChangeNotify(bNavigating);

            if (iter.hasMoreElements())
                pIO = iter.nextElement();
            else pIO = null;
        }
    }

// Selection

// Test self for hits
    protected IVInteractiveObject selfHitTest(int[] buf, int size, IVNum pHitDepth)
    {
        // Calls the superclass hitTest directly, because hitTest here is overridden to combine
        // self and children.
        return super.hitTest(buf, size, pHitDepth);
    }

    protected IVInteractiveObject childHitTest(int[] aPickBuffer, int sBufSize, IVNum pHitDepth)
    {
         IVInteractiveObject pTestIO = null;
        IVInteractiveObject pHitIO = null;
        IVDepthIterator iter = new IVDepthIterator(sListDepth);
        IVInteractiveObject pIO = null;
        IVNum ivnumTestDepth = new IVNum();

        // Starting from negative infinity lets the first hit child win; a later child replaces it
        // only with a strictly greater depth, so among equal depths the earliest in list order is
        // kept.
        pHitDepth.value = Float.NEGATIVE_INFINITY;

        if (iter.hasMoreElements())
            pIO = iter.nextElement();

        while(pIO != null)
        {
            if ( ((pTestIO = pIO.hitTest(aPickBuffer, sBufSize, ivnumTestDepth)) != null)
                && (ivnumTestDepth.value > pHitDepth.value) )
            {
                pHitIO = pTestIO;
                pHitDepth.value = ivnumTestDepth.value;
            }

            if (iter.hasMoreElements())
                pIO = iter.nextElement();
            else pIO = null;
        }

        return pHitIO;
    }
}
