package com.taltarix.ivcore;

import com.taltarix.matrix.IVVector;

/**
 * An IVAnimationTask for viewpoint transitions.
 */
public class IVTransitionPOV implements IVAnimationTask
{
	public IVPointOfView pPOV;
	public IVVector vecOrigEye = new IVVector();
	public IVVector vecTargEye = new IVVector();
	public IVVector vecOrigPOI = new IVVector();
	public IVVector vecTargPOI = new IVVector();
	private IVVector vecEye = new IVVector();
	private IVVector vecPOI = new IVVector();

	public IVTransitionPOV() {}

	public IVTransitionPOV(IVPointOfView POVinit)
	{
		pPOV=POVinit;
		pPOV.getPOV(vecOrigEye,vecOrigPOI);
		pPOV.homePOV(vecTargEye,vecTargPOI);
	}

	/**
	 * Sets the target eye coordinates for the transition
	 */
	public void setTargetEye(IVVector vec)
	{
		vecTargEye.assignVector(vec);
	}

	/**
	 * Sets the target POI coordinates for the transition
	 */
	public void setTargetPOI(IVVector vec)
	{
		vecTargPOI.assignVector(vec);
	}

	/**
	 * Called to progress the animation by percentage value
	 * @param percentage
	 */
	public void animate(double percentage)
	{
		// Compute new eye position and point of interest
		vecEye.assignVector(vecOrigEye.addVector(vecTargEye.subtractVector(vecOrigEye).multiplyValue(percentage)));
		vecPOI.assignVector(vecOrigPOI.addVector(vecTargPOI.subtractVector(vecOrigPOI).multiplyValue(percentage)));

		// Apply the new viewpoint
		pPOV.setPOV(vecEye,vecPOI,0);
	}

	/**
	 * Called to progress the animation after the period is over
	 */
	public void animate() {}
}
