/*
 * Holds a labelled long range whose bounds start at zero and whose label starts null.
 */
package com.taltarix.pwall;

class SizeDAxisStruct {
    public long min;
    public long max;
    public String label;

    public SizeDAxisStruct() {
        min = 0;
        max = 0;
        label = null;
    }
}
