package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.misc.IVInt;

public class SizeDateAxis extends HorizontalAxis implements LabelFcn {

    private Object theclientData;
    private String[] monthArray = {null, "Jan", "Feb", "Mar", "Apr", "May",
                                   "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
                                   "Dec"};

    public SizeDateAxis() {
    }

    public SizeDateAxis(Object clientData) {
        theclientData = clientData;
    }

    public SizeDateAxis assign(SizeDateAxis theOtherDA) {
        return theOtherDA;
    }

    public void doLabel(long ltime, String lbl, Object clientdata) {
    }

    public long getValue(IVInteractiveObject theIO) {
        long lVal = 0;
        lVal = (theIO.appObjectPtr().getValue(theclientData.hashCode()));

        return lVal;

    }


    public boolean getLabel(IVInteractiveObject theIO, int iLabelLevel, String pAL) {
        boolean bReturn = true;

        return bReturn;
    }


    public boolean getLabel(long theValue, int iLabelLevel, String pAL) {
        boolean bReturn = true;

        return bReturn;
    }


    public boolean getLabelBounds(IVInteractiveObject theIO,  int iLabelLevel,   long plMin, long plMax) {
        boolean bReturn = true;

        return bReturn;
    }

    public boolean getLabelBounds(long theValue,  int iLabelLevel,
            long plMin, long plMax) {
        boolean bReturn = true;

        return bReturn;
    }

    //getLabels should make label string and either stuff in obj here
    //  or call doLabel which should know what to do with obj.
    // It can be that an axis class does not need obj and stuffs in calback, while
    //  another axis class passes info through the obj, use only one.


    public boolean getLabels(long lMinTime, long lMaxTime, int nLabels, Object obj) {
        boolean bReturn = true;
        IVInt unit = new IVInt(0);
        IVInt timeDelta = new IVInt(1);
        IVInt sec = new IVInt(0);
        IVInt min = new IVInt(0);
        IVInt hour = new IVInt(0);
        IVInt day = new IVInt(0);
        IVInt month = new IVInt(0);
        IVInt year = new IVInt(0);

        long lTimeInterval = lMaxTime - lMinTime;
        if (lTimeInterval <= 0) {
            bReturn = false;
            return bReturn;
        }

        String label = new String();
        long lTime = 0;


        /* get resolution in seconds and time unit (1 sec, 1 min, 1 hour ...)
		 *  of time delta (interval between labels) to use.
		 */
        TimeFns.getTimeResolution(lTimeInterval, nLabels, unit, timeDelta);

        /* convert time to components
         */
        TimeFns.decodeTime(sec, min, hour, day, month, year, lMinTime);

        /* round anything smaller than delta time unit to next delta increment closest to min time
         */
        switch (unit.value) {
        case 0:  // round seconds
            if (sec.value % timeDelta.value != 0) {   //  get closest time divisible by delta for delta>0
                sec.value += (timeDelta.value - sec.value % timeDelta.value);
            }
            break;
        case 1:   //round minutes and reset seconds
            if ((sec.value > 0) || (min.value % timeDelta.value) != 0) {
                sec.value = 0;
                min.value += (timeDelta.value - min.value % timeDelta.value);
            }
            break;
        case 2:  //round hours and reset seconds, minutes
            if ((sec.value > 0) || (min.value > 0) || (hour.value % timeDelta.value) != 0) {
                sec.value = 0;
                min.value = 0;
                hour.value += (timeDelta.value - hour.value % timeDelta.value);
            }
            break;
        case 3:    //round day, reset seconds, minutes, hours.
            if ((sec.value > 0) || (min.value > 0) || (hour.value > 0) || ((day.value % timeDelta.value) > 0)) {
                sec.value = 0;
                min.value = 0;
                hour.value = 0;
                day.value += (timeDelta.value - day.value % timeDelta.value);
            }
            break;
        case 4:  //round month, reset second, minutes, hours, and day
            //CAREFUL:  month is 1-12
            if ((sec.value > 0) || (min.value > 0) || (hour.value > 0) || (day.value > 1) || (((month.value - 1) % timeDelta.value) > 0)) {
                sec.value = 0;
                min.value = 0;
                hour.value = 0;
                day.value = 1;
                month.value += (timeDelta.value - (month.value - 1) % timeDelta.value);
            }
            break;
        case 5:  //round year, reset second, minutes, hours, and day, month to 1
            //CAREFUL:  month is 1-12
            if ((sec.value > 0) || (min.value > 0) || (hour.value > 0) || (day.value > 1) || (month.value > 1) || ((year.value % timeDelta.value) > 0)) {
                sec.value = 0;
                min.value = 0;
                hour.value = 0;
                day.value = 1;
                month.value = 1;
                year.value += (timeDelta.value - year.value % timeDelta.value);
            }
            break;
        }

        TimeFns.carryValuesToNextPlace(sec, min, hour, day, month, year);
        lTime = TimeFns.encodeTime(sec.value, min.value, hour.value, day.value, month.value, year.value);
        for (; lTime < lMaxTime; lTime = TimeFns.encodeTime(sec.value, min.value, hour.value, day.value, month.value, year.value)) {
 				/* should processing pass times and leave format conversion to callback?
				$$$ for now do format conversion here
				*/
            IVInt sec1 = new IVInt(0);
            IVInt min1 = new IVInt(0);
            IVInt hour1 = new IVInt(0);
            IVInt day1 = new IVInt(0);
            IVInt month1 = new IVInt(0);
            IVInt year1 = new IVInt(0);
            TimeFns.decodeTime(sec1, min1, hour1, day1, month1, year1, lTime);
            label = new String();
            switch (unit.value) {
            case 0: //  assume minutes  always matter = round
                label = label.concat(String.valueOf(min.value));
                label = label.concat(String.valueOf(sec.value));
                break;
            case 1: //  assume hours  always matter = round
                label = label.concat(String.valueOf(hour.value));
                label = label.concat(String.valueOf(min.value));
                break;
            case 2: // assume am/pm and day always matter = round
                if (hour.value == 0) {
                    label = label.concat("12am");
                } else if (hour.value < 12) {
                    label = label.concat(String.valueOf(hour.value));
                    label = label.concat("am");
                } else if (hour.value == 12) {
                    label = label.concat("12pm");
                } else if (hour.value > 12) {
                    label = label.concat(String.valueOf(hour.value - 12));
                    label = label.concat("pm");
                }
                break;
            case 3: //  assume month and year always mattter = round
                label = label.concat(String.valueOf(month.value));
                label = label.concat(String.valueOf(day.value));
                break;
            case 4:  //  assume month and year always mattter = round
                if (timeDelta.value == 3) { //  do quarters
                    label = label.concat(String.valueOf(((month.value + 3)) / 3));
                    label = label.concat(String.valueOf(year.value % 100));
                } else {
                    label = label.concat(monthArray[month.value]);
                    label = label.concat(String.valueOf(year.value % 100));
                }
                break;
            case 5: //always put year at least
                label = label.concat(String.valueOf(year.value));
                break;
            }
            doLabel(lTime, label, obj);
            switch (unit.value) {
            case 0:
                sec.value += timeDelta.value;
                break;
            case 1:
                min.value += timeDelta.value;
                break;
            case 2:
                hour.value += timeDelta.value;
                break;
            case 3:
                day.value += timeDelta.value;
                break;
            case 4:
                month.value += timeDelta.value;
                break;
            case 5:
                year.value += timeDelta.value;
                break;
            }
            TimeFns.carryValuesToNextPlace(sec, min, hour, day, month, year);

        }  /* end for time calculation */

        return bReturn;
    }


    public int getMinLabelLevel() {
        int nMin = 0;

        return nMin;
    }

    public int getMaxLabelLevel() {
        int nMax = 1;

        return nMax;
    }


}
