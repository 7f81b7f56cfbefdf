/*
 * Tracks the smallest and largest value seen for one column and turns two 0..1 slider settings
 * into a current lower and upper bound. addFilterValue widens min and max using a comparison
 * chosen by the SQL type code, then recomputes the bounds. isInRange recomputes the bounds from
 * the latest settings before it tests a value, so setUpperRange and setLowerRange take effect on
 * the next test. Dates, Floats, Longs, Integers and Doubles are mapped to float for the
 * arithmetic, with dates as epoch milliseconds, and the bounds are rebuilt as objects of the same
 * class for the string getters.
 */
package com.taltarix.vizpw.data;

import com.taltarix.misc.IVInt;
import com.taltarix.pwall.HorizontalAxis;
import com.taltarix.pwall.TimeFns;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Filter that keeps values within an adjustable range.
 */
public class RangeFilter extends AbstractFilter {
    /**
     * min and max hold the extremes added so far in their original class; they stay null until the
     * first addFilterValue call, and every later value must share that class because compare and
     * getAsFloatVal cast to it.
     */
    private Object  min = null, max = null;
    private Object  currentMinObj = null, currentMaxObj = null;
    /**
     * Settings are fractions of the widened range, 0 at the bottom and 1 at the top; the Val
     * fields hold the float bounds derived from them by setCurrentMinMaxVals.
     */
    private float   currentUpperSetting = 1F, currentLowerSetting = 0F;
    private float   currentUpperVal = 0F, currentLowerVal = 0F;
    /**
     * Holder passed to the time resolution call for date ranges; getDateStr reads its value to
     * choose a date pattern.
     */
    private IVInt   timeUnit = new IVInt(0);
    long    numberDelta = 0;

    public RangeFilter(String name, int type) {
        super(name, type);
    }
    public RangeFilter() { }
    
    public Object getMax() { return(max); }
    public Object getMin() { return(min); }
    public Object getCurrentMaxObj() { return(currentMaxObj); }
    public Object getCurrentMinObj() { return(currentMinObj); }
    
    private String  getDateStr(Date date) {
		String fmt = null;
        int timeUnitVal = timeUnit.value;
        // time units finer than days are shown as dates
        if (timeUnitVal < 3)
          timeUnitVal = 3;
		switch (timeUnitVal) {
		  case 0:
			fmt = "ss";
			break;
		  case 1:
			fmt = "mm:ss";
			break;
		  case 2:
			fmt = "hh:mm";
			break;
		  case 3:
			fmt = "MM/dd/yy";
			break;
		  case 4:
			fmt = "MMM yyyy";
			break;
		  case 5:
			fmt = "yyyy";
			break;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(fmt); 
		return(sdf.format(date));
    }
    
    /**
     * Null gives an empty string; otherwise the value goes through getAsFloatVal, so it is read
     * according to max's class and formatted with the default locale's grouping and decimals.
     */
    private String getNumberString(Object obj) {
        if (obj == null)
          return "";
        float   fval = getAsFloatVal(obj);
 		NumberFormat  numFormat = NumberFormat.getInstance();
        return numFormat.format(fval);
    }
        
    public String getCurrentMaxObjStr() {
        if (currentMaxObj instanceof Date)
          return getDateStr((Date) currentMaxObj);
        return getNumberString(currentMaxObj);
    }
    
    public String getCurrentMinObjStr() {
        if (currentMinObj instanceof Date)
          return getDateStr((Date) currentMinObj);
        return getNumberString(currentMinObj);
    }
    
    public void setMin(Object min) { this.min = min; }
    public void setMax(Object max) { this.max = max; }
    
    // min and max are both initialized to first item added.
    public void addFilterValue(Object value) {
        if (max == null)
          max = value;
        else if (compare(type, max, value) < 0)
          max = value;
        if (min == null)
          min = value;
        else if (compare(type, min, value) > 0)
          min = value;
        // The argument only selects the type branch; the bounds are rebuilt from the updated min
        // and max and the current settings.
        setCurrentMinMaxVals(min);
    }
    
    public boolean isRange() { return true; }
    
    public boolean isList() { return false; }
    
    /**
     * Casts obj to the Java class that matches the SQL type code and uses its natural ordering; a
     * mismatched class throws ClassCastException, and a type code not listed returns 0, so min and
     * max then keep the first value added.
     */
    private int compare(int type, Object obj, Object anotherObj) {
        int result = 0;
        
        switch(type) {
        	case Types.DATE:
        	case Types.TIME:				
        	case Types.TIMESTAMP:				
        		Date dobj = (Date)obj;
        		result = ((Comparable)dobj).compareTo(anotherObj);
        		break;
        	case Types.CHAR:
        	case Types.VARCHAR:
        	case Types.LONGVARCHAR:
        		String str = (String)obj;
        		result = ((Comparable)str).compareTo(anotherObj);
        		break;
        
        	case Types.INTEGER:
        	case Types.SMALLINT:
        		Integer iobj = (Integer)obj;
        		result = ((Comparable)iobj).compareTo(anotherObj);
        		break;
        		
        	case Types.FLOAT:
        		Float fobj = (Float)obj;
        		result = ((Comparable)fobj).compareTo(anotherObj);
        		break;
        
        	case Types.DECIMAL:
        	case Types.NUMERIC:
        	case Types.REAL:
        	case Types.DOUBLE:		
        		Double dval = (Double)obj;	
        		result = ((Comparable)dval).compareTo(anotherObj);
        		break;
        		
        	case Types.BIGINT:
        		Long lobj = (Long)obj;
        		result = ((Comparable)lobj).compareTo(anotherObj);
        		break;
        }
        return result;
    }

    /**
     * Works in float: with Integer min 10 and max 110, delta is 1, the range becomes 9..111, and
     * settings 0 and 0.5 give bounds 9 and 60 (102 * 0.5 + 9).
     */
    private void setCurrentMinMaxVals(Object obj) {
        float   lmax = 0, lmin = 0, delta = 0;
        
        if (obj instanceof Date) {
            lmax = ((Date)max).getTime();
            lmin = ((Date)min).getTime();
            // time interval in seconds
            long    lTimeInterval = (((Date)max).getTime()/1000) - (((Date)min).getTime()/1000);        
            IVInt   timeDelta = new IVInt(1);
            // 100 is the number of discrete steps in the currentUpperSetting/currentLowerSetting
            TimeFns.getTimeResolution(lTimeInterval, 100, timeUnit, timeDelta);
        }
        else if (obj instanceof BigDecimal) {
            // BigDecimal values are not scaled
        }
        else if (obj instanceof Float) {
            lmax = ((Float)max).floatValue();
            lmin = ((Float)min).floatValue();
        }
        else if (obj instanceof Long) {
            lmax = ((Long)max).floatValue();
            lmin = ((Long)min).floatValue();
        }
        else if (obj instanceof Integer) {
            lmax = ((Integer)max).floatValue();
            lmin = ((Integer)min).floatValue();
        }
        else if (obj instanceof Double) {
            lmax = ((Double)max).floatValue();
            lmin = ((Double)min).floatValue();
        }
        
        // Extend the range by 1% on each side
        delta = (lmax - lmin) / 100F;
        lmax += delta;        
        lmin -= delta;        
        // numberDelta is computed only for numeric ranges, from the widened span truncated to a
        // long.
        if (!(obj instanceof Date))
          numberDelta = HorizontalAxis.getSizeResolution((long)(lmax-lmin), 100);
                
        // Map the 0..1 settings onto the extended range
        currentUpperVal = (lmax - lmin) * currentUpperSetting + lmin;
        // Example of the clamp below: Integer min 0 and max 100 widen to -1..101, so a lower
        // setting of 0 gives -1, which is reset to 0 because the smallest real value is not
        // negative.
        currentLowerVal = (lmax - lmin) * currentLowerSetting + lmin;
        
        // clamp the lower bound at zero for non-negative integer data
        if ((obj instanceof Integer) && (currentLowerVal < 0) && (((Integer)min).floatValue() >= 0d))
          currentLowerVal = 0F;

        // generate the current max/min objs
        if (obj instanceof Date) {
            // The float bounds are cast back to long milliseconds to rebuild the dates.
            currentMaxObj = new Date((long)currentUpperVal);
            currentMinObj = new Date((long)currentLowerVal);
        }
        else if (obj instanceof BigDecimal) {
            // BigDecimal values are not scaled
        }
        else if (obj instanceof Float) {
            currentMaxObj = new Float(currentUpperVal);
            currentMinObj = new Float(currentLowerVal);
        }
        else if (obj instanceof Long) {
            currentMaxObj = new Long((long)currentUpperVal);
            currentMinObj = new Long((long)currentLowerVal);
        }
        else if (obj instanceof Integer) {
            // Casting truncates toward zero, so a bound of 60.7 becomes 60.
            currentMaxObj = new Integer((int)currentUpperVal);
            currentMinObj = new Integer((int)currentLowerVal);
        }
        else if (obj instanceof Double) {
            currentMaxObj = new Double(currentUpperVal);
            currentMinObj = new Double(currentLowerVal);
        }
    }
    
    // Val from 0 to 1
    public void  setUpperRange(float val) { currentUpperSetting = val; };
    public void  setLowerRange(float val) { currentLowerSetting = val; };

    /**
     * Recomputes the bounds first so the latest slider settings apply, then tests inclusively: a
     * value equal to either bound passes.
     */
    public boolean isInRange(Object obj) {
        float val = 0F;
        setCurrentMinMaxVals(max);
        val = getAsFloatVal(obj);
        if (currentUpperVal < val)
          return false;
        if (currentLowerVal > val)
          return false;
        return true;
    }
    
    /**
     * Branches on max's class rather than obj's, so obj must be of the same class as the values
     * added; with max still null no branch matches and 0 is returned.
     */
    private float  getAsFloatVal(Object obj) {
        float val = 0;
        if (max instanceof Date) {
            Date date = (Date)obj;
            val = date.getTime();
        }
        else if (max instanceof BigDecimal) {
            // BigDecimal values are not converted
        }
        else if (max instanceof Float) {
            val = ((Float)obj).floatValue();
        }
        else if (max instanceof Long) {
            val = ((Long)obj).floatValue();
        }
        else if (max instanceof Integer) {
            val = ((Integer)obj).floatValue();
        }
        else if (max instanceof Double) {
            val = ((Double)obj).floatValue();
        }
        return val;
    }
}
