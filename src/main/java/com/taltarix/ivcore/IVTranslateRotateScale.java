/*
 * Blends a position object's position, rotation and scale linearly from origin values toward
 * target values, where both start as the object's current values. Each animate(percentage) call
 * computes the three blended vectors in turn and writes them back to the position object. nonNull
 * tells whether any origin differs from its target. The XCObject methods order and match instances
 * by name alone.
 */
package com.taltarix.ivcore;

import com.taltarix.matrix.IVVector;
import com.taltarix.xcbase.XCObject;

public class IVTranslateRotateScale implements IVAnimationTask, XCObject
{
	protected IVPosition pPosObj = new IVPosition();
	protected IVVector vecOrigin = new IVVector();
	protected IVVector vecTarget = new IVVector();
	protected IVVector vecOrigRotation = new IVVector();
	protected IVVector vecTargetRotation = new IVVector();
	protected IVVector vecOrigScale = new IVVector();
	protected IVVector vecTargetScale = new IVVector();
	private IVVector vecP = new IVVector();
	private String name;

	public IVTranslateRotateScale() 
	{

	}

	public IVTranslateRotateScale(IVPosition pPosObjInit)
	{
		pPosObj=pPosObjInit;
		// Origin and target are copied from the same vectors, so nonNull stays false until a
		// target is changed; a null argument leaves every vector at its default.
		if (pPosObj!=null) {
			vecTarget.assignVector(pPosObj.pos());
			vecOrigin.assignVector(pPosObj.pos());
			vecTargetRotation.assignVector(pPosObj.rotation());
			vecOrigRotation.assignVector(pPosObj.rotation());
			vecTargetScale.assignVector(pPosObj.scale());
			vecOrigScale.assignVector(pPosObj.scale());
		}
	}

	/**
	 * 	Called to progress the animation by percentage value
	 */
	public void animate(double percentage)
	{
		// Position translation
		vecP.assignVector(vecOrigin.addVector(vecTarget.subtractVector(vecOrigin).multiplyValue(percentage)));
		// Example: origin 0, target 10, percentage 0.25 gives 0 + (10 - 0) * 0.25 = 2.5; vecP is
		// reused for rotation and scale next.
		pPosObj.setPos(vecP);

		// Rotation
		vecP.assignVector(vecOrigRotation.addVector(vecTargetRotation.subtractVector(vecOrigRotation).multiplyValue(percentage)));
		pPosObj.setRotation(vecP);

		// Scale
		vecP.assignVector(vecOrigScale.addVector(vecTargetScale.subtractVector(vecOrigScale).multiplyValue(percentage)));
		pPosObj.setScale(vecP);
	}

	/**
	 * Called to progress the animation after the period is over
	 */
	public void animate()
	{
	}

	/**
	 * Evaluates to true if the origin and target differ
	 * in the translation, rotation or scaling variables.
	 */
	public boolean nonNull()
	{
		// Checks in order and returns at the first pair that differs.
		if(vecOrigin.notEquals(vecTarget)) return true;
		if(vecOrigRotation.notEquals(vecTargetRotation)) return true;
		if(vecOrigScale.notEquals(vecTargetScale)) return true;
		return false;
	}

	// -----------------------------------------------------------
	//	XCObject Methods
	// -----------------------------------------------------------
	public String className() 
	{ 
		return "IVTranslateRotateScale"; 
	}
	public Object makeNewInstance()
	{
		return new IVTranslateRotateScale();
	}
	public int compare(XCObject obj, int sortOrder)
	{
		int result;
		// A null name sorts before any non-null name, and two null names compare as equal.
		if(this.name!=null) {
			if(obj.name()!=null)
				result = this.name.compareTo(obj.name());			
			else
				result = 1; 
		} else {
			if(obj.name()!=null)
				result = -1;
			else
				result = 0;
		}
		// A sortOrder of 0 keeps ascending order; any other value reverses it.
		return sortOrder==0 ? result : -result;
	}
	public boolean equals(XCObject obj) 
	{
		return(this.name == null ? obj.name() == null : this.name.equals(obj.name()));
	}
	public String  name() 
	{ 
		return name; 
	}
	public int  setName(String s)
	{	
		// A null argument clears the name; otherwise the string is copied, and the result is
		// always 0.
		if(s==null)
			name = null;
		else
			name = new String(s);
		return 0;
	}
}
