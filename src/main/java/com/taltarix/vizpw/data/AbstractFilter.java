/*
 * Keeps the name and java.sql.Types code shared by all filters and tests a value by casting itself
 * to RangeFilter or ListFilter, chosen by the kind FilterFactory derives from that code.
 */
package com.taltarix.vizpw.data;

public abstract class AbstractFilter implements Filter {

    protected String name = null;
    protected int type;

    protected AbstractFilter(String name, int type) {
	this.name = name;
	this.type = type;
    }

    public AbstractFilter() {}

    public void setName(String name) {this.name = name;}
    public void setType(int type) {this.type = type;}
    public boolean isRange() {
	if (FilterFactory.internalGetKind(type) == FilterFactory.RANGE) return true;
	return false;
    }
    public boolean isList() {
	if (FilterFactory.internalGetKind(type) == FilterFactory.LIST) return true;
	return false;
    }
    public String getName() {return name;}






    /**
     * The range kind is checked first. For Types.VARCHAR the kind is LIST, so the value goes to
     * isSelected on the ListFilter.
     */
    public boolean applyFilter(Object value) {
	if (isRange()) {
	    RangeFilter fr = (RangeFilter) this;
	    return fr.isInRange(value);
	} else if (isList()) {
	    ListFilter lf = (ListFilter)this;
	    return lf.isSelected(value);
	}

	return true; // default behavior
    }


}
