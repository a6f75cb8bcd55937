/*
 * Presents a list of SmsOut records as a read-only six-column cursor, with OutCursor handling
 * navigation and conversion and this class mapping each column index to a field.
 */
package com.dorsarix.smartdail.provider;

import android.database.Cursor;

import java.util.List;

public class SmsOutCursor extends OutCursor<SmsOut> {
    public SmsOutCursor(List<SmsOut> data) {
        // These names set the indexes that get and getType use; unlike the provider's sms query
        // there is no slotId, body or conversationStatus column.
        super(data, new String[]{"address","secret_address","date","status","type","userId"});
    }

    @Override
    protected Object get(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return getCurrentItem().address;
            case 1:
                return getCurrentItem().secret_address;
            case 2:
                return getCurrentItem().date;
            case 3:
                return getCurrentItem().status;
            case 4:
                return getCurrentItem().type;
            case 5:
                return getCurrentItem().userId;
            default:
                // Unknown indexes give null, which isNull then reports as a null column.
                return null;
        }
    }

    @Override
    public int getType(int columnIndex) {
        // date, status and type report integer; every other index, including ones out of range,
        // reports string.
        switch (columnIndex) {
            case 2:
            case 3:
            case 4:
                return Cursor.FIELD_TYPE_INTEGER;
            default:
                return Cursor.FIELD_TYPE_STRING;
        }
    }
}
