/*
 * Binds values to a compiled SQLite statement's parameters, whose indexes start at 1.
 */
package com.bridetra.platform.db;

import android.database.sqlite.SQLiteStatement;

public class StatementBinder {
    public static void bind(SQLiteStatement statement, int index, String value) {
        // bindString rejects null with an IllegalArgumentException, so a null string is stored as
        // SQL NULL instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public static void bind(SQLiteStatement statement, int index, long value) {
        statement.bindLong(index, value);
    }
}
