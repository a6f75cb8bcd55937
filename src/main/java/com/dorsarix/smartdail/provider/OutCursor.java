/*
 * Base for read-only cursors over an in-memory list. AbstractCursor keeps the position, this class
 * gives the count and column names, and each typed getter converts whatever the subclass's get
 * returns for the current row. Subclasses implement get and getType per column index and read the
 * row through getCurrentItem.
 */
package com.dorsarix.smartdail.provider;

import android.database.AbstractCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class OutCursor<T> extends AbstractCursor {
    private List<T> data;
    private String[] names;

    public OutCursor(List<T> data, String[] names) {
        // A null list becomes an empty one, so getCount returns 0 and no row is ever current; null
        // names become an empty array.
        if(data == null){
            data = new ArrayList<>();
        }
        if(names == null){
            names = new String[0];
        }
        this.data = data;
        this.names = names;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String[] getColumnNames() {
        return names;
    }

    @Override
    public String getString(int column) {
        Object valueObj = get(column);
        // Unknown columns give null; any other value is given as its toString, e.g. a boxed long 3
        // reads as "3".
        return valueObj == null ? null : valueObj.toString();
    }

    @Override
    public short getShort(int column) {
        Object valueObj = get(column);
        // Strings are parsed, e.g. "42" gives 42; any other value is cast to Number. A null from
        // get throws NullPointerException and a non-numeric string throws NumberFormatException,
        // and the other numeric getters below behave the same way.
        return valueObj instanceof String ? Short.parseShort((String) valueObj) : ((Number) valueObj).shortValue();
    }

    @Override
    public int getInt(int column) {
        Object valueObj = get(column);
        return valueObj instanceof String ? Integer.parseInt((String) valueObj) : ((Number) valueObj).intValue();
    }

    @Override
    public long getLong(int column) {
        Object valueObj = get(column);
        return valueObj instanceof String ? Long.parseLong((String) valueObj) : ((Number) valueObj).longValue();
    }

    @Override
    public float getFloat(int column) {
        Object valueObj = get(column);
        return valueObj instanceof String ? Float.parseFloat((String) valueObj) : ((Number) valueObj).floatValue();
    }

    @Override
    public double getDouble(int column) {
        Object valueObj = get(column);
        return valueObj instanceof String ? Double.parseDouble((String) valueObj) : ((Number) valueObj).doubleValue();
    }

    @Override
    public abstract int getType(int i);

    @Override
    public boolean isNull(int column) {
        // get returns null for columns it doesn't know
        return get(column) == null;
    }

    protected abstract Object get(int column);

    protected T getCurrentItem(){
        // Outside rows 0 to count-1 this returns null, so subclasses should call get only while
        // the cursor sits on a row.
        if(isBeforeFirst() || isAfterLast()){
            return null;
        }
        return data.get(getPosition());
    }
}
