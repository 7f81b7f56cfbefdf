/*
 * Time axis for the wall. getValue reads each card's X value from its PwallAO application object.
 * getLabels asks TimeFns for a unit and step, rounds the start time up to the next multiple of
 * that step, and then walks forward, handing each label to the IVPwallPanelIO that the caller
 * passes as client data. The getLabel and getLabelBounds methods only return true.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.misc.IVInt;

public class DateAxis extends HorizontalAxis implements LabelFcn {

  /**
   * Slot 0 is null so that month numbers 1 to 12 index the array directly.
   */
  private String monthArray[] = { (String)null, "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

  public DateAxis()
  {
  }


  public DateAxis(DateAxis theDAInit)
  {
    super(theDAInit);
  }

  public DateAxis assign(DateAxis theOtherDA)
  {
    return theOtherDA;
  }

  /**
   * clientdata must be an IVPwallPanelIO or the cast throws; the panel is also passed on as the
   * label's client data.
   */
  public void doLabel(long ltime, String lbl, Object clientdata)
  {
      IVPwallPanelIO pPanel = (IVPwallPanelIO) clientdata;
      // Pass the label on to the panel
      pPanel.addLabel(ltime, lbl, pPanel);
  }

  // This function is called by the layers class to compute the layers that
  // the card goes into and the position on the X axis.
  public long getValue(IVInteractiveObject theIO) {

    long xValue = 0;
    
    // The card's application object must be a PwallAO, otherwise the cast throws.
    xValue = ((PwallAO) theIO.appObjectPtr()).getXaxisValue();

    return xValue;
  }

  // This function is called by the layer class to get the string for
  // all layer labels.
  public boolean getLabel(IVInteractiveObject theIO, int iLabelLevel, String pAL)
  {
    // Returns true without building a label; pAL is not used.
    boolean bReturn = true;
    return bReturn;
  }

  public boolean getLabel(long theValue, int iLabelLevel, String pAL)
  {
    boolean bReturn = true;
    return bReturn;
  }

  public boolean getLabelBounds(IVInteractiveObject theIO,
				int iLabelLevel,
				long plMin,
				long plMax)
  {
    // plMin and plMax are passed by value, so no bounds reach the caller; only true comes back.
    boolean bReturn = true;
    return bReturn;
  }

  public boolean getLabelBounds(long theValue,
				int uiLabelLevel,
				long plMin,
				long plMax)
  {
    boolean bReturn = true;
    return bReturn;
  }

  public int getMinLabelLevel()
  {
    return 0;
  }

  public int getMaxLabelLevel()
  {
    // Label levels run from 0 to 1.
    return 1;
  }

  // Emits a label through doLabel at each round time step between
  // lMinTime and lMaxTime; returns false for an empty interval.
  public boolean getLabels(long lMinTime, long lMaxTime, int nLabels, Object obj)
  {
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


    // An empty or reversed interval gives false and emits no labels.
    if(lTimeInterval <= 0)
    {
      bReturn = false;
      return bReturn;
    }

    String label = new String();
// lTime is used to pass in to doLabel
    long lTime = 0;

    // Fills unit (0 seconds up to 5 years, as the switches below use it) and the step size
    // timeDelta, both through mutable IVInt holders.
    TimeFns.getTimeResolution(lTimeInterval, nLabels, unit, timeDelta);
    // Splits the start time into separate fields, which are then rounded and stepped one by one.
    TimeFns.decodeTime(sec, min, hour, day, month, year, lMinTime);

    // The following switch statement moves the start time up to the next round label value
    // for the chosen unit.
    switch(unit.value) {
      case 0: // seconds
	// For example, sec 37 with step 15 gives 37 % 15 = 7, so 8 is added, making 45.
	if(sec.value % timeDelta.value != 0)
	  sec.value += timeDelta.value - sec.value % timeDelta.value;

	break;

      case 1: // minutes
	// Any leftover seconds force a round-up even when the minute is already aligned: min 30, sec
	// 5, step 15 gives sec 0 and min 45.
	if( (sec.value > 0) || (min.value % timeDelta.value != 0))
	{
	  sec.value = 0;
	  min.value += timeDelta.value - min.value % timeDelta.value;
	}
	break;
      case 2: // hours
	if( (sec.value > 0) || (min.value > 0)  || (hour.value % timeDelta.value != 0))
	{
	  sec.value = 0;
	  min.value = 0;

	  hour.value += timeDelta.value - hour.value % timeDelta.value;
	}
	break;
      case 3: // days
	if( (sec.value > 0) || (min.value > 0) || ( hour.value > 0) || (day.value % timeDelta.value > 0))
	{
	  sec.value = 0;
	  min.value = 0;
	  hour.value = 0;
	  day.value += timeDelta.value - day.value % timeDelta.value;
	}
	break;
      case 4: // months
	// Months count from 1, so alignment uses month - 1: month 5 with step 3 gives 4 % 3 = 1, so 2
	// is added, making 7, in the series Jan, Apr, Jul, Oct.
	if( (sec.value > 0) || (min.value > 0) || (hour.value > 0) || (day.value > 1) || ((month.value -1) % timeDelta.value > 0))
	{
	  sec.value = 0;
	  min.value = 0;
	  hour.value = 0;
	  day.value = 1;
	  month.value += timeDelta.value - (month.value -1)% timeDelta.value;
	}
	break;
      case 5: // years
	if( (sec.value > 0) || (min.value > 0) || (hour.value > 0)| (day.value > 1) || (month.value > 1) || (year.value % timeDelta.value > 0))
	{
	  sec.value =0;
	  min.value = 0;
	  hour.value = 0;
	  day.value = 1;
	  month.value = 1;
	  year.value += timeDelta.value - year.value % timeDelta.value;
	}
	break;
      default:
	break;
    }
    // Rounding can push a field past its range, such as sec 60 or month 13, so it is carried into
    // the next field before encoding.
    TimeFns.carryValuesToNextPlace(sec, min, hour, day, month, year);
    lTime = TimeFns.encodeTime(sec.value, min.value, hour.value, day.value, month.value, year.value);
    // Stops at the first round value at or past lMaxTime, so lMaxTime itself gets no label.
    while( lTime < lMaxTime)
    {
      IVInt sec1 = new IVInt(0);
      IVInt min1 = new IVInt(0);
      IVInt hour1 = new IVInt(0);
      IVInt day1 = new IVInt(0);
      IVInt month1 = new IVInt(0);
      IVInt year1 = new IVInt(0);

      TimeFns.decodeTime(sec1, min1, hour1, day1, month1, year1, lTime);

      label = new String();
      switch(unit.value) {
	case 0: // seconds
	  // The label comes from the running fields, joined with no separator: min 5 and sec 30 give
	  // "530".
	  label= label.concat(String.valueOf(min.value) );
	  label = label.concat(String.valueOf(sec.value));
	  break;
	case 1: // minutes
	  label = label.concat(String.valueOf(hour.value));
	  label = label.concat(String.valueOf(min.value));
	  break;
	case 2: // hours
	  // Twelve-hour text: hour 0 gives "12am" and hour 13 gives "1pm".
	  if(hour.value == 0)
	    label = label.concat("12am");
	  else if( hour.value < 12)
	  {
	    label = label.concat(String.valueOf(hour.value));
	    label = label.concat("am");
	  }
	  else if(hour.value == 12)
	    label = label.concat("12pm");
	  else if(hour.value > 12)
	  {
	    label = label.concat(String.valueOf(hour.value - 12));
	    label = label.concat("pm");
	  }
	  break;
	case 3: // days
	  // For example, month 3 and day 9 give "Mar9".
	  label = label.concat(monthArray[month.value]);
	  label = label.concat(String.valueOf(day.value));
	  break;
	case 4: // months
	  label = label.concat(monthArray[month.value]);
	  label = label.concat(String.valueOf(year.value));
	  break;
	case 5: // years
	  label = label.concat(String.valueOf(year.value));
	  break;
	default:
	  break;
      }
      doLabel(lTime, label, obj);
      // Steps only the chosen unit's field by timeDelta; the carry below then normalizes any
      // overflow before the next encode.
      switch(unit.value) {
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
      default:
	break;
      }
      TimeFns.carryValuesToNextPlace(sec, min, hour, day, month, year);
      lTime = TimeFns.encodeTime(sec.value, min.value, hour.value, day.value, month.value, year.value);
    } // end while
    return bReturn;
  }

}
