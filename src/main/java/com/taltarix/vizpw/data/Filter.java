/*
 * Contract for every filter: a name and type code, values to add, a range-or-list kind, and a test
 * of one value.
 */
package com.taltarix.vizpw.data;

public interface Filter {
    public boolean isRange();
    public boolean isList();
    public void addFilterValue(Object value);
    public String getName();
    public boolean applyFilter(Object value);

    public void setName(String name);
    public void setType(int type);

}
