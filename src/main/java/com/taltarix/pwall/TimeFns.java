package com.taltarix.pwall;

import com.taltarix.misc.IVInt;

import java.util.Calendar;
import java.util.Date;

/**
 * The TimeFns class is a static (collection of) interface functions
 * for deciphering Pwall time related structures.  This class is not
 * intended to be instantiated.
 *
 * @see     PwallControl
 */

public class TimeFns
{

   private static final int MONTHSPERYEAR = 12;
   private static final long secsPerSec = 1;
   private static final long secsPerMin = 60*secsPerSec;
   private static final long secsPerHour = 60*secsPerMin;
   private static final long secsPerDay = 24*secsPerHour;
   /**
    * A month is counted as 31 days and a year as 365. These lengths only size label spacing and
    * are not calendar-exact; for example, 90 days of seconds divided by secsPerMonth gives 2.
    */
   private static final long secsPerMonth = 31*secsPerDay;
   private static final long secsPerYear = 365*secsPerDay;

   private static int daysInMonth [] = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
   public static int sec = 0;
   public static int min = 0;
   public static int hour = 0;
   public static int day = 0;
   public static int month = 0;
   public static int year = 0;

   // time units: 0 seconds, 1 minutes, 2 hours, 3 days, 4 months, 5 years
   private static int unit, timeDelta;


/**
 * Encode normal time values to secs elapsed since 1970. 
 */

   public static long encodeTime
   (
	 int sec,
	 int min,
	 int hour,
	 int day,
	 int month,
	 int year
   )
   {
	  // The calendar starts from the current instant, so its millisecond field keeps a live value;
	  // the division by 1000 below drops it. Fields are taken in the default time zone, the same
	  // zone decodeTime uses.
	  Calendar cal = Calendar.getInstance();
	  cal.set(Calendar.SECOND, sec);
	  cal.set(Calendar.MINUTE, min);
	  // Calendar.HOUR holds 0-11, and AM_PM picks the half of the day. So 13 becomes PM and 1, and
	  // 12 becomes PM and 0 (noon).
	  if(hour >= 12)
		cal.set(Calendar.AM_PM, Calendar.PM);
	  else
		cal.set(Calendar.AM_PM, Calendar.AM);
	  cal.set(Calendar.HOUR, hour % 12);
	  cal.set(Calendar.DATE, day);
	  // Callers pass months 1-12; Calendar months are 0-based.
	  int mon = month - 1;
	  cal.set(Calendar.MONTH, mon);
	  cal.set(Calendar.YEAR, year);

	  Date theDt = cal.getTime();
	  return theDt.getTime()/1000;
   }


/**
 * Decode secs elapsed since 1970 to normal values. 
 */
 
   public static void decodeTime
   (
	 IVInt sec,
	 IVInt min,
	 IVInt hour,
	 IVInt day,
	 IVInt month,
	 IVInt year,
	 long theTime
   )
   {
	  // theTime is in seconds, while Date takes milliseconds.
	  Date dt = new Date(theTime*1000);
	  Calendar cal = Calendar.getInstance();
	  cal.setTime(dt);
	  sec.value = cal.get(Calendar.SECOND);
	  min.value = cal.get(Calendar.MINUTE);
	  // HOUR_OF_DAY gives 0-23, the same range encodeTime accepts.
	  hour.value = cal.get(Calendar.HOUR_OF_DAY);
	  day.value = cal.get(Calendar.DATE);
	  month.value = cal.get(Calendar.MONTH)+1;
	  year.value = cal.get(Calendar.YEAR);
   }


/**
 * Gets time constraints for the viewport.  It first tries to construct
 * time labels, labels with one second interval.  If the no. labels 
 * are too many, then it tries to construct labels with 5 sec 
 * interval, then 15, 30 seconds, then minutes, and so on.
 */		   
		 

   public static void getTimeResolution
   (
	 long lTimeInterval,
	 int nLabels,
	 IVInt unit,
	 IVInt timeDelta
   )
   {
	 // whichever way it returns, the resolution is kept for roundTimeValues
	 try {
	 long lNumSecs = lTimeInterval / secsPerSec;
	 long lNumMins = lTimeInterval / secsPerMin;
	 long lNumHours = lTimeInterval / secsPerHour;
	 long lNumDays = lTimeInterval / secsPerDay;
	 long lNumMonths = lTimeInterval / secsPerMonth;
	 long lNumYears = lTimeInterval / secsPerYear;

	 // Steps are tried from finest to coarsest, and the first that yields fewer than nLabels
	 // labels wins. Example: a 600 s interval with 50 labels gives 600 and 120 (too many), then
	 // 600/15 = 40, so the step is 15 seconds.
	 if(lNumSecs < nLabels)		 //With seconds by 1 interval
	 {
	   unit.value = 0; 
	   timeDelta.value = 1;
	   return;
	 }
	 else if(lNumSecs/5 < nLabels) //With seconds by 5 interval
	 {
	   unit.value = 0;
	   timeDelta.value = 5;
	   return;
	 }
	 else if(lNumSecs/15 < nLabels) // Means with seconds % by 15 interval
	 {
	   unit.value = 0;
	   timeDelta.value = 15;
	   return;
	 }
	 else if(lNumSecs/30 < nLabels) // Means with seconds % by 30 interval
	 {
	   unit.value = 0;
	   timeDelta.value = 30;
	   return;
	 }
	 else if(lNumMins < nLabels)   // With minutes by 1 interval
	 {
	   unit.value = 1;
	   timeDelta.value = 1;
	   return;
	 }
	 else if(lNumMins/5 < nLabels)  // Means with minutes % by 5 interval
	 {
	   unit.value = 1;
	   timeDelta.value = 5;
	   return;
	 }
	 else if(lNumMins/15 < nLabels) // Means with minutes % by 15 interval
	 {
	   unit.value = 1;
	   timeDelta.value = 15;
	   return;
	 }
	 else if(lNumMins/30 < nLabels) // Means with minutes % by 30 interval
	 {
	   unit.value = 1;
	   timeDelta.value = 30;
	   return;
	 }
	 else if(lNumHours < nLabels)  // With hours by 1 interval
	 {
	   unit.value = 2;
	   timeDelta.value = 1;
	   return;
	 }
	 else if(lNumHours/3 < nLabels) // Means with hours % by 3 interval
	 {
	   unit.value = 2;
	   timeDelta.value = 3;
	   return;
	 }
	 else if(lNumHours/6 < nLabels) // Means with hours % by 6 interval
	 {
	   unit.value = 2;
	   timeDelta.value = 6;
	   return;
	 }
	 else if(lNumHours/12 < nLabels) // Means with hours % by 12 interval
	 {
	   unit.value = 2;
	   timeDelta.value = 12;
	   return;
	 }
	 else if(lNumDays < nLabels)   // With days by 1 interval
	 {
	   unit.value = 3;
	   timeDelta.value = 1;
	   return;
	 }
	 else if(lNumDays/5 < nLabels)  // Means with days % by 5 interval
	 {
	   unit.value = 3;
	   timeDelta.value = 5;
	   return;
	 }
	 else if(lNumDays/10 < nLabels) // Means with days % by 10 interval
	 {
	   unit.value = 3;
	   timeDelta.value = 10;
	   return;
	 }
	 else if(lNumMonths < nLabels)  // With months by 1 interval
	 {
	   unit.value = 4;
	   timeDelta.value = 1;
	   return;
	 }
	 else if(lNumMonths/3 < nLabels) // Means with months % by 3 interval
	 {
	   unit.value = 4;
	   timeDelta.value = 3;
	   return;
	 }
	 else if(lNumMonths/6 < nLabels) // Means with months % by 6 interval
	 {
	   unit.value = 4;
	   timeDelta.value = 6;
	   return;
	 }
	 else if(lNumYears < nLabels)   // With years by 1 interval
	 {
	   unit.value = 5;
	   timeDelta.value = 1;
	   return;
	 }
	 else if(lNumYears/5 < nLabels)  // Means with years % by 5 interval
	 {
	   unit.value = 5;
	   timeDelta.value = 5;
	   return;
	 }
	 else if(lNumYears/10 < nLabels) // Means with years % by 10 interval
	 {
	   unit.value = 5;
	   timeDelta.value = 10;
	   return;
	 }
	 else if(lNumYears/20 < nLabels) // Means with years % by 20 interval
	 {
	   unit.value = 5;
	   timeDelta.value = 20;
	   return;
	 }
	 } finally {
	   // Whatever the holders contain is copied, even when no tier matched (about 20*nLabels years
	   // or more). In that case the holders keep the caller's values.
	   TimeFns.unit = unit.value;
	   TimeFns.timeDelta = timeDelta.value;
	 }
   }


   /** Establish integral constraints for time units. */
   public static void roundTimeValues()
   {
	// Rounds the static fields up to the next multiple of timeDelta, in the unit chosen by the
	// last getTimeResolution, and zeroes the finer fields. Values already on a boundary with zero
	// finer fields are left as they are. Results can leave their range (min 60, for example);
	// carryValuesToNextPlace brings them back.
	switch(unit)
	{
	 case 0:
	  // Example: sec 17 with delta 15 becomes 30.
	  if(sec%timeDelta == 0)
		break;
	  else
		sec += timeDelta - (sec%timeDelta);
	  break;
	 case 1:
	  if(sec > 0 || min%timeDelta != 0)
	  {
		sec = 0;
		min += timeDelta - (min%timeDelta);
	  }
	  break;
	 case 2:
	  if(sec > 0 || min > 0 || hour%timeDelta != 0)
	  {
		sec = 0;
		min = 0;
		hour += timeDelta - (hour%timeDelta);
	  }
	  break;
	 case 3:
	  if(sec > 0 || min > 0 || hour > 0 || day%timeDelta > 0)
	  {
		sec = 0;
		min = 0;
		hour = 0;
		day += timeDelta - (day%timeDelta);
	  }
	  break;
	 case 4:
	  // Days and months count from 1, so months align on month-1. With delta 3 the boundaries are
	  // 1, 4, 7, 10, and month 5 becomes 5 + 3 - 1 = 7.
	  if(sec > 0 || min > 0 || hour > 0 || day > 1 || (month-1)%timeDelta > 0)
	  {
		sec = 0;
		min = 0;
		hour = 0;
		day = 1;
		month += timeDelta - (month-1)%timeDelta;
	  }
	  break;
	 case 5:
	  // Years align on multiples of timeDelta: 2013 with delta 5 becomes 2015.
	  if(sec > 0 || min > 0 || hour > 0 || day > 1 || month > 1 || year%timeDelta > 0)
	  {
		sec = 0;
		min = 0;
		hour = 0;
		day = 1;
		month = 1;
		year += timeDelta - (year%timeDelta);
	  }
	  break;
	 default:
	  break;
	}
   }


   /** Carry over values to the next places. */
   public static void carryValuesToNextPlace
   (
	 IVInt sec,
	 IVInt min,
	 IVInt hour,
	 IVInt day,
	 IVInt month,
	 IVInt year
   )
   {
	 // Each field carries at most one step and is reset to 0 or 1 rather than reduced, so input
	 // should overshoot by less than one unit, as roundTimeValues produces.
	 if(sec.value > 59)
	 {
	   sec.value = 0;
	   min.value++;
	 }
	 if(min.value > 59)
	 {
		  min.value = 0;
		  hour.value++;
	 }
	 if(hour.value > 23)
	 {
		  hour.value = 0;
		  day.value++;
	 }
	 // February gets 29 days whenever year is divisible by 4. daysInMonth is a shared static table
	 // rewritten on every call.
	 if(year.value%4 == 0)
	 {
	  daysInMonth[2] = 29; 
	 }
	 else
	   daysInMonth[2] = 28;
	 // This guards the array index; month 13 skips the day check and rolls to January below.
	 if(month.value <= MONTHSPERYEAR)
	 {
	   if(day.value > daysInMonth[month.value])
	   {
		 // Example: day 32 in a 31-day month becomes day 1 of the next month.
		 day.value %= daysInMonth[month.value];
		 month.value++;
	   }
	 }
	 if(month.value > MONTHSPERYEAR)
		  {
			month.value = 1;
			year.value++;
		  }
   }


   public static int getTimeUnit()
   {
	return unit;
   }


   public static int getTimeDelta()
   {
	return timeDelta;
   }


   public static int getSecs()
   {
	return sec;
   }

   
   public static int getMins()
   {
	return min;		  
   }


   public static int getHours()
   {
	 return hour;
   }


   public static int getDays()
   {
	return day;   
   }


   public static int getMonths()
   {
	return month;   
   }


   public static int getYears()
   {
	 return year;
   }


   public static void setSecs(int second)
   {
	 sec = second;
   }


   public static void setMins(int minute)
   {
	 min = minute;
   }


   public static void setHours(int hr)
   {
	 hour = hr;
   }


   public static void setDays(int dy)
   {
	 day = dy;
   }


   public static void setMonths(int mth)
   {
		month = mth;
   }


   public static void setYear(int yr)
   {
	year = yr;
   }
}
