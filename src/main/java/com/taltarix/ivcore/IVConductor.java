/*
 * Drives a set of transitions from one timer as an animation task registered with the current
 * viewport's animator. enable resets progress, registers the conductor and starts the timer. Each
 * later animate call steps the timer and passes the returned fraction to every transition in
 * insertion order. Once progress is within 0.001 of 1, the next animate call fires the done
 * callback, enables any chained conductor, clears the transitions and unregisters itself. compare
 * and equals work on the name, with null sorting first.
 */
package com.taltarix.ivcore;

import com.taltarix.misc.Timer;
import com.taltarix.xcbase.XCObject;

import java.util.Enumeration;
import java.util.Vector;

public class IVConductor implements IVAnimationTask, Cloneable, XCObject
{
    Vector listTransitions = new Vector();

    protected IVConductor pNextConductor;
    NotifyProc pNotifyDone;
    Object pCallbackData;

    Timer pTimer;

    /**
     * This is the last fraction from stepTimer; completion is checked only at the start of the
     * next animate call, so transitions receive the final step one call before the callback.
     */
    double ivnumPercent;

    private IVAnimator pAL;

    private String name;

    public String className()
    {
        return "IVConductor";
    }

    public Object makeNewInstance()
    {
        return new IVConductor(null, null, null, null);
    }

    public int compare(XCObject obj, int sortOrder)
    {
        int result;

        if (name != null)
        {
            if (obj.name() != null)
                result = name.compareTo(obj.name());
            else result = 1;
        }
        else
        {
            if (obj.name() != null)
                result = -1;
            else result = 0;
        }

        // A sortOrder of 0 keeps ascending order; any other value flips the sign.
        return (sortOrder == 0) ? result : -result;
    }

    public boolean equals(XCObject obj)
    {
        return (name == null) ? obj.name() == null : name.equals(obj.name());
    }

    public String name()
    {
        return name;
    }

    public int setName(String s)
    {
        if (s == null)
            name = null;
        else name = new String(s);
        return 0;
    }

    public IVConductor(Timer timer, IVConductor next, NotifyProc notifyDone, Object clientData)
    {
        pTimer = timer;
        pNextConductor = next;
        pCallbackData = clientData;
        pNotifyDone = notifyDone;

        ivnumPercent = 0.0;
    }

    public void enable()
    {
        // The animator is looked up at enable time; without one, the timer is not started and no
        // animate calls are scheduled here.
        pAL = IVViewport.gpCurrentVisualCtx.animator();

        ivnumPercent = 0.0;

        if (pAL != null)
        {
            pAL.addAnimationTask(this);
            pTimer.startTimer();
        }
    }

    public void animate(double percentage){

    }

    public void animate()
    {
        pAL = IVViewport.gpCurrentVisualCtx.animator();

        // For example, a step that returns 0.9995 passes this test on the following call.
        if (Math.abs(ivnumPercent-1) < 0.001)
        {
	    if (pNotifyDone != null) pNotifyDone.callbackAction(pCallbackData);

            // The callback above runs even with no animator, but chaining and cleanup happen only
            // when one exists.
            if (pAL != null)
            {
                if (pNextConductor != null)
                    pNextConductor.enable();
                listTransitions.removeAllElements();
                pAL.removeAnimationTask(this);
            }
        }
        else
        {
            Enumeration iter = listTransitions.elements();
            IVAnimationTask pTransition = null;
            if (iter.hasMoreElements())
                pTransition = (IVAnimationTask)iter.nextElement();

            ivnumPercent = pTimer.stepTimer();

            while(pTransition != null)
            {
                pTransition.animate(ivnumPercent);

                if (iter.hasMoreElements())
                    pTransition = (IVAnimationTask)iter.nextElement();
                else pTransition = null;
            }
        }
    }

    public void addTransition(IVAnimationTask transition)
    {
        listTransitions.addElement(transition);
    }
}
