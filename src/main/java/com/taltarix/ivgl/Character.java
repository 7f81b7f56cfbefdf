/*
 * Stores a glyph as x,y stroke pairs read from a flat int array and hands them out through a
 * cursor that getFirstStroke resets and getNextStroke advances.
 */
package com.taltarix.ivgl;

class Character 
   {
    private int     nStrokes;
    private int     [][]aStrokes;
    private int     nIndex;

    public Character(int[] xy)
       {
        int i, count;

        count = 1;
        i = xy.length;
        // Only odd lengths are taken, since xy[0] is skipped: a length of 5 yields two pairs from
        // xy[1..4], and an even length leaves aStrokes null.
        if ((xy.length - 1)%2 == 0)
          {
           nStrokes = ((xy.length)/2);
           aStrokes = new int[nStrokes][2];
           for (i=0; i<nStrokes; i++)
              {
               aStrokes[i][0] = xy[count++];
               aStrokes[i][1] = xy[count++];
              }
          }
       }

    public void setStrokes()
       {
       }

    public int[] getFirstStroke()
       {
        nIndex = 0;
        return(aStrokes[nIndex]);
       }

    // past the end, the last stroke is returned again
    public int[] getNextStroke()
       {
        nIndex++;

        if (nIndex < aStrokes.length)
           {
            return(aStrokes[nIndex]);
           }
        else return(aStrokes[--nIndex]);
       }

   }
