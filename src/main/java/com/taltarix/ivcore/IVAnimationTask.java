package com.taltarix.ivcore;

/** 
 * A task that is driven by the animator on each animation step.
 *
 * @see IVAnimator
 */
public interface IVAnimationTask
{
	void animate(double localTheta);
	void animate();
}
