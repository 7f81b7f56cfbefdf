package com.taltarix.pwall;

/**
 * The TypeVAxisStruct class lables for y axis.
 */

class TypeVAxisStruct 
{

      public long     count;

      /** An expression that can be evaluated to identify group membership. */
      public String pattern;

      /** Text label to be displayed for this group. */
      public String label;


/**
 * Constructor
 */

      public  TypeVAxisStruct()
      {
	count = 0;
	pattern = null;
	label = null;
      }

}
