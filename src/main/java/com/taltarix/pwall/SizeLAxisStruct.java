/*
 * Holds one pattern string per axis row, null until assigned.
 */
package com.taltarix.pwall;

class SizeLAxisStruct {
   
   public String  pattern;

   public   SizeLAxisStruct()
   {
        pattern = null;
   }
  
}
