/*
 * Presents a list of ContactOut records as a read-only three-column cursor. OutCursor handles row
 * navigation and value conversion, and this class maps each column index to a field of the current
 * record.
 */
package com.dorsarix.smartdail.provider;

import android.database.Cursor;

import java.util.List;

public class ContactOutCursor extends OutCursor<ContactOut> {

    public ContactOutCursor(List<ContactOut> data) {
        // The order of these names fixes the column indexes that get and getType switch on, so the
        // two must change together.
        super(data, new String[]{"userId", "lookupKey", "slotId"});
    }
    @Override
    protected Object get(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return getCurrentItem().userId;
            case 1:
                return getCurrentItem().lookupKey;
            case 2:
                // slotId is a long and comes back boxed, so OutCursor's numeric getters convert it
                // through Number and getString gives its decimal text.
                return getCurrentItem().slotId;
            default:
                return null;
        }
    }

    @Override
    public int getType(int columnIndex) {
        // Indexes 0 and 1 report string; index 2 and any other index report integer.
        switch (columnIndex) {
            case 0:
            case 1:
                return Cursor.FIELD_TYPE_STRING;
            default:
                return Cursor.FIELD_TYPE_INTEGER;
        }
    }
}
