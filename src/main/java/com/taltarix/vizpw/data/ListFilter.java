/*
 * Tracks the distinct values seen for a column, each with a selected flag that starts true. A
 * value is accepted only if it is known and still selected. The map is made on the first add, and
 * until then every value passes.
 */
package com.taltarix.vizpw.data;

import java.util.HashMap;
import java.util.Set;

public class ListFilter extends AbstractFilter {

    private class SelectionValue {
	boolean isSelected = false;
	SelectionValue(boolean initialValue) { isSelected = initialValue;}
    }

    private HashMap possibleValues = null;
    private Object[] uiSelections = null;

    public ListFilter(String name, int type) {
	super(name, type);
    }

    public ListFilter() { super(); }

    private synchronized void create() {
	if (possibleValues == null) {
	    possibleValues = new HashMap();
	}
    }

    public synchronized void addFilterValue(Object value) {
	if (possibleValues == null) create();
	// A duplicate keeps its existing flag, so adding a value the user deselected does not select
	// it again.
	if (possibleValues.get(value) == null) {
	    possibleValues.put(value, new SelectionValue(true));
	}
    }

    public Object[] getValues() {
	Set keys = possibleValues.keySet();
	return keys.toArray();
    }

    public boolean isRange() { return false; }
    public boolean isList() { return true; }
    public void setSelectedList(Object[] uiSelections) {this.uiSelections = uiSelections;}

    public void setSelectedItem(Object selection, boolean isSelected) {
	SelectionValue val = (SelectionValue) possibleValues.get(selection);
	val.isSelected = isSelected;
    }

    public boolean isSelected(Object value) {
	// For example, after adding "a" and "b" and deselecting "b", isSelected gives true for "a",
	// false for "b", and false for an unseen "c".
	if (possibleValues == null) return true;
	if (possibleValues.size() == 0) return true;
	SelectionValue val = (SelectionValue)possibleValues.get(value);
	if (val == null) return false;
	return val.isSelected;
    }


}
