/*
 * Holds a label string and a two-element point, with the point zeroed at construction.
 */
package com.taltarix.pwall;

class PWallLabel 
{
	public PWallLabel () 
	{
		str = null;
		for(int i=0; i<2; i++)
			pt[i]=0;
	};

	public String						str;
	public double						pt[] = new double[2];
	
}
