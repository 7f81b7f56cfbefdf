/*
 * Builds a filter for a column from its java.sql.Types code. The code's kind picks RangeFilter or
 * ListFilter, whose class is loaded by reflection once and kept in a static field. Each call then
 * makes a new instance and gives it the name and code. The lock held while loading is the
 * factory's own Class object, which is looked up on first use and cached in filterFactoryClass.
 * AbstractFilter also calls internalGetKind to tell the two kinds apart.
 */
package com.taltarix.vizpw.data;

import java.sql.Types;

public class FilterFactory {

    /**
     * These kind codes are package-private so AbstractFilter can compare against the result of
     * internalGetKind.
     */
    static final int RANGE = 0;
    static final int LIST = 1;

    private static Class RangeFilterClass = null;

    private static Class ListFilterClass = null;


    private FilterFactory() {}


    private static Filter getRangeFilterInstance() {
	String filterName = "com.taltarix.vizpw.data.RangeFilter";
	Filter filter = null;

        // This unlocked test skips the lock once the class is cached.
        if (RangeFilterClass == null) {
	    Class c;
	    if (filterFactoryClass == null) {
		c = classForName("com.taltarix.vizpw.data.FilterFactory");
		filterFactoryClass = c;
	    } else {
		c = filterFactoryClass;
	    }

	    synchronized (c) {
		// The second check inside the lock lets two threads that both saw null load the class only
		// once.
		if (RangeFilterClass == null) {
		    try {
			RangeFilterClass = Class.forName(filterName);
		    } catch (Exception e) {
			throw new RuntimeException("Filter class "+filterName+" not found: "+e.getMessage());
		    }
		}
	    }
	}

	try {
	    // Only the Class is cached, so a fresh filter is made on every call. newInstance uses the
	    // public no-argument constructor.
	    filter = (Filter)RangeFilterClass.newInstance();
	} catch (Exception e) {
	    throw new RuntimeException("Can't create instance for Filter class "+filterName+" "+e.getMessage());
	}

	return filter;
    }

    private static Filter getListFilterInstance() {
	String filterName = "com.taltarix.vizpw.data.ListFilter";
	Filter filter = null;

	// Loading follows the range case, with its own cache field but the same lock object.
	if (ListFilterClass == null) {
	    Class c;
	    if (filterFactoryClass == null) {
		c = classForName("com.taltarix.vizpw.data.FilterFactory");
		filterFactoryClass = c;
	    } else {
		c = filterFactoryClass;
	    }

	    synchronized (c) {
		if (ListFilterClass == null) {
		    try {
			ListFilterClass = Class.forName(filterName);
		    } catch (Exception e) {
			throw new RuntimeException("Filter class "+filterName+" not found: "+e.getMessage());
		    }
		}
	    }
	}

	try {
	    filter = (Filter)ListFilterClass.newInstance();
	} catch (Exception e) {
	    throw new RuntimeException("Can't create instance for Filter class "+filterName+" "+e.getMessage());
	}

	return filter;
    }

    public static Filter createFilter(String name, int type) {

	Filter theFilter = null;
	// internalGetKind returns only RANGE or LIST, so one branch always runs. For example,
	// Types.DATE gives RANGE and Types.BOOLEAN falls to the default, LIST.
	if ( internalGetKind(type) == RANGE ) {
	    theFilter = getRangeFilterInstance();
	} else if ( internalGetKind(type) == LIST ) {
	    theFilter = getListFilterInstance();
	}
	// Name and type are set here because the reflective call used the no-argument constructor.
	theFilter.setName(name);
	theFilter.setType(type);
	return theFilter;
    }



    /**
     * Maps a java.sql.Types code to the filter kind.
     *
     * Numeric, date and time types give a RANGE filter;
     * character types and all other types give a LIST filter.
     */

    static int internalGetKind(int type) {

	switch(type) {
	case Types.SMALLINT: return RANGE;
	case Types.INTEGER: return RANGE;
	case Types.BIGINT: return RANGE;
	case Types.FLOAT: return RANGE;
	case Types.REAL: return RANGE;
	case Types.DOUBLE: return RANGE;
	case Types.NUMERIC: return RANGE;
	case Types.DECIMAL: return RANGE;

	// BIT and TINYINT are mapped to LIST on purpose, so these small integer codes get a list of
	// values rather than a range.
	case Types.BIT: return LIST;
	case Types.TINYINT: return LIST;
	case Types.CHAR: return LIST;
	case Types.VARCHAR: return LIST;
	case Types.LONGVARCHAR: return LIST;

	case Types.DATE: return RANGE;
	case Types.TIME: return RANGE;
	case Types.TIMESTAMP: return RANGE;
	default:
	    return LIST;
	}
    }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // A missing class is rethrown as an Error rather than an Exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }


    static Class filterFactoryClass;



}
