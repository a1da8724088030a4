// Stand-in for data transport's SQLite event store: the metadata row reader.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import java.util.Map;

public final class SQLiteEventStore {
    public static Map<String, String> w(Map<String, String> map, Cursor cursor) {
        while (cursor.moveToNext()) {
            map.put(cursor.getString(0), cursor.getString(1));
        }
        return map;
    }
}
