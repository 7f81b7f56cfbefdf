/*
 * Labelled long range whose bounds start at zero and whose label starts null.
 */
package com.taltarix.pwall;

class SizeVAxisStruct {

    public long min;
    public long max;
    public String label;


    public SizeVAxisStruct() {
        min = 0;
        max = 0;
        label = null;
    }
}
