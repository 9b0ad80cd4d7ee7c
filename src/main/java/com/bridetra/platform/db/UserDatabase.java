/*
 * Keeps login account rows in one SQLite table, dk_user, and serves them through the UserDao
 * methods. Every public method is synchronized and follows the same cycle: build a fresh helper,
 * open the database, run one query or write, then close the database and cursor and drop the
 * helper in finally, so no connection outlives a call. Reads map a row either to a full UserRecord
 * or to a DkBaseUserInfo holding id, name and session. Most methods rethrow failures as
 * SQLiteException, while saveUser and markStaleUsers catch and print them instead. "Latest" and
 * list queries order rows by loginmarktime, newest first.
 */
package com.bridetra.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.model.UserRecord;
import com.bridetra.platform.entry.DkBaseUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDatabase implements UserDao {
    /**
     * These are the only columns DkBaseUserInfo is filled from, so they are all that login-list
     * and state lookups fetch.
     */
    private static final String[] LOGIN_COLUMNS = {"userid", "username", "sessionid"};
    private static final String[] USERID_COLUMN = {"userid"};
    /**
     * d1 to d3 are selected but cursorToUser never reads them.
     */
    private static final String[] FULL_COLUMNS = {"userid", "username", "sessionid", "phonenumber", "kubi", "registtype",
            "logouttime", "userstate", "logintype", "d1", "d2", "d3", "loginmarktime"};
    private Context context = null;
    /**
     * Replaced on every call by openHelper and cleared by closeHelper. Because all the methods
     * that touch it lock this instance, one call cannot swap it while another is using it.
     */
    private UserDbHelper helper = null;

    public UserDatabase(Context context) {
        this.context = context;
    }

    private synchronized void openHelper() {
        // Uses the platform's application context, not the context passed to the constructor.
        this.helper = new UserDbHelper(DkPlatform.getInstance().getApplicationContext());
    }

    private synchronized void closeHelper() {
        this.helper = null;
    }

    /**
     * The cursor must already sit on a row containing every column read here. Times are stored as
     * numbers, so a row saved with no logout or login-mark time holds 0 and reads back as a Date
     * at the epoch rather than null.
     */
    private UserRecord cursorToUser(Cursor c) {
        UserRecord user = new UserRecord();
        user.setUserId(c.getString(c.getColumnIndex("userid")));
        user.setUserName(c.getString(c.getColumnIndex("username")));
        user.setSessionId(c.getString(c.getColumnIndex("sessionid")));
        user.setPhoneNumber(c.getString(c.getColumnIndex("phonenumber")));
        user.setKubi(c.getString(c.getColumnIndex("kubi")));
        user.setRegistType(c.getInt(c.getColumnIndex("registtype")));
        long logoutTime = c.getLong(c.getColumnIndex("logouttime"));
        user.setLogoutTime(new Date(logoutTime));
        user.setUserState(c.getInt(c.getColumnIndex("userstate")));
        user.setLoginType(c.getInt(c.getColumnIndex("logintype")));
        long loginMarktime = c.getLong(c.getColumnIndex("loginmarktime"));
        user.setLoginMarkTime(new Date(loginMarktime));
        return user;
    }

    private DkBaseUserInfo cursorToBaseUserInfo(Cursor c) {
        DkBaseUserInfo userInfo = new DkBaseUserInfo();
        userInfo.setUid(c.getString(c.getColumnIndex("userid")));
        userInfo.setUserName(c.getString(c.getColumnIndex("username")));
        userInfo.setSessionId(c.getString(c.getColumnIndex("sessionid")));

        return userInfo;
    }

    /**
     * Returns the full row for userid, or null when none matches. Userid is the primary key, so
     * the first row is the only one.
     */
    @Override
    public synchronized UserRecord getUserById(String userid) {
        UserRecord record = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            openHelper();
            db = this.helper.getReadableDatabase();
            StringBuilder sqlWhere = new StringBuilder();
            sqlWhere.append(UserDatabase.FULL_COLUMNS[0]).append("=?");
            // String.valueOf on a null id yields the text "null", so a null id looks up a row with
            // that literal key instead of failing.
            cursor = db.query("dk_user", UserDatabase.FULL_COLUMNS, sqlWhere.toString(),
                    new String[]{String.valueOf(userid)}, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                record = cursorToUser(cursor);
            }

        } catch (Exception e) {
            throw new SQLiteException(e.toString());

        } finally {
            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }
            closeHelper();

        }
        return record;

    }

    /**
     * Returns the most recently marked user in the given state, or null. State 3 is narrowed
     * further to logintype 1.
     */
    @Override
    public synchronized DkBaseUserInfo getUserByState(int state) {
        DkBaseUserInfo resultUser = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            openHelper();
            db = this.helper.getReadableDatabase();

            if (state == 3) {
                cursor = db.query("dk_user", LOGIN_COLUMNS, "userstate=3 and logintype=1", null, null, null, "loginmarktime DESC");
            } else {
                // For any other state the int is written straight into the clause; for example, 2
                // becomes "userstate=2".
                cursor = db.query("dk_user", LOGIN_COLUMNS, "userstate=" + state, null, null, null, "loginmarktime DESC");
            }

            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                resultUser = cursorToBaseUserInfo(cursor);
            }

            return resultUser;

        } catch (Exception e) {
            throw new SQLiteException(e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            closeHelper();
        }

    }

    /**
     * Returns the stored phone number, or null when there is no row or the column is null or
     * empty.
     */
    @Override
    public synchronized String getPhoneNumber(String userId) {
        String phoneNumber = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            openHelper();
            db = this.helper.getReadableDatabase();
            String sqlWhere = "userid=?";
            cursor = db.query("dk_user", null, sqlWhere, new String[]{String.valueOf(userId)}, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                phoneNumber = cursor.getString(cursor.getColumnIndex("phonenumber"));
                // An empty string is turned into null, so callers only have to check one case.
                if (phoneNumber == null || phoneNumber.equals("")) {
                    return null;
                } else {
                    return phoneNumber;
                }

            }

            return phoneNumber;

        } catch (Exception e) {
            throw new SQLiteException(e.toString());

        } finally {
            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }
            closeHelper();

        }

    }

    /**
     * Returns the userid with the largest loginmarktime, whatever its state, or null when the
     * table is empty.
     */
    @Override
    public synchronized String getLatestUserId() {
        String userId = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            openHelper();
            db = this.helper.getReadableDatabase();
            cursor = db.query("dk_user", USERID_COLUMN, null, null, null,
                    null, "loginmarktime DESC");
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws if the column is absent, and the catch below turns
                // that into an SQLiteException.
                userId = cursor.getString(cursor.getColumnIndexOrThrow("userid"));
            }
            return userId;
        } catch (Exception e) {
            throw new SQLiteException(e.toString());
        } finally {
            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }

            closeHelper();

        }
    }

    /**
     * Returns the stored userstate, or -1 when no row has this userid.
     */
    @Override
    public synchronized int getUserState(String userId) {
        int state = -1;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            openHelper();
            db = this.helper.getReadableDatabase();
            String sqlWhere = "userid=?";
            cursor = db.query("dk_user", new String[]{"userstate"}, sqlWhere, new String[]{String.valueOf(userId)}, null, null, null);

            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                state = cursor.getInt(cursor.getColumnIndexOrThrow("userstate"));
            }
            return state;
        } catch (Exception e) {
            throw new SQLiteException(e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

            closeHelper();
        }
    }

    /**
     * Inserts or updates the row for the user's id inside one transaction. Returns 0 on success
     * and -1 when the write affects no row, the insert fails, or any exception occurs.
     */
    @Override
    public synchronized int saveUser(UserRecord user) {
        int result = 0;
        SQLiteDatabase db = null;
        Cursor c = null;
        String sqlwhere = "userid=?";
        String[] whereArgs = new String[]{String.valueOf(user.getUserId())};
        try {
            openHelper();
            db = this.helper.getWritableDatabase();
            db.beginTransaction();
            c = db.query("dk_user", null, sqlwhere, whereArgs, null, null, null);
            // In the update branch only non-null objects and non-zero ints are written, so a 0 or
            // null field keeps the stored value. For example, a record with userstate 0 leaves the
            // existing state unchanged.
            if (c != null && c.getCount() > 0) {
                ContentValues values = new ContentValues();
                if (user.getUserName() != null)
                    values.put("username", user.getUserName());
                if (user.getSessionId() != null)
                    values.put("sessionid", user.getSessionId());
                if (user.getPhoneNumber() != null)
                    values.put("phonenumber", user.getPhoneNumber());
                if (user.getKubi() != null)
                    values.put("kubi", user.getKubi());
                if (user.getRegistType() != 0)
                    values.put("registtype", user.getRegistType());
                if (user.getLogoutTime() != null)
                    values.put("logouttime", user.getLogoutTime().getTime());
                if (user.getUserState() != 0)
                    values.put("userstate", user.getUserState());
                if (user.getLoginType() != 0)
                    values.put("logintype", user.getLoginType());
                if (user.getLoginMarkTime() != null)
                    values.put("loginmarktime", user.getLoginMarkTime().getTime());
                int updatedRows = db.update("dk_user", values, sqlwhere, whereArgs);
                // Userid is unique, so a successful update touches exactly one row; any other
                // count is reported as -1.
                if (updatedRows != 1) {
                    result = -1;
                } else {
                    result = 0;
                }
            } else {
                // The insert always binds all ten columns and leaves d1 to d3 unset. Userstate and
                // logintype are bound as ints, which satisfies their NOT NULL constraint.
                String sql = "INSERT INTO dk_user (userid, username, sessionid, phonenumber, kubi, registtype, logouttime, userstate, logintype, loginmarktime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                SQLiteStatement statement = db.compileStatement(sql);

                StatementBinder.bind(statement, 1, user.getUserId());
                StatementBinder.bind(statement, 2, user.getUserName());
                StatementBinder.bind(statement, 3, user.getSessionId());
                StatementBinder.bind(statement, 4, user.getPhoneNumber());
                StatementBinder.bind(statement, 5, user.getKubi());
                StatementBinder.bind(statement, 6, user.getRegistType());

                // A missing time is stored as 0 so the numeric column always gets a value.
                long logoutTime = user.getLogoutTime() != null ? user.getLogoutTime().getTime() : 0L;
                StatementBinder.bind(statement, 7, logoutTime);
                StatementBinder.bind(statement, 8, user.getUserState());
                StatementBinder.bind(statement, 9, user.getLoginType());
                long loginMarkTime = user.getLoginMarkTime() != null ? user.getLoginMarkTime().getTime() : 0L;
                StatementBinder.bind(statement, 10, loginMarkTime);
                long id = statement.executeInsert();
                statement.close();

                // executeInsert returns -1 when the row could not be inserted.
                if (id == -1)
                    result = -1;
                else
                    result = 0;
            }

            // Reached only when nothing threw, so endTransaction in finally commits here and rolls
            // back after an exception. A -1 result from the update count still commits.
            db.setTransactionSuccessful();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            closeHelper();
        }

    }

    /**
     * Returns how many rows were deleted, either 0 or 1 since userid is the key.
     */
    @Override
    public synchronized int deleteUser(String userid) {
        int result = 0;
        SQLiteDatabase db = null;
        try {
            openHelper();
            db = this.helper.getWritableDatabase();
            result = db.delete("dk_user", "userid = ?", new String[]{String.valueOf(userid)});
            return result;
        } catch (Exception e) {
            throw new SQLiteException(e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
            closeHelper();
        }
    }

    /**
     * Returns every user with logintype 1, newest login mark first. The result is an empty list,
     * never null, when none match.
     */
    @Override
    public synchronized List<DkBaseUserInfo> getLoginUsers() {
        List<DkBaseUserInfo> userList = new ArrayList<DkBaseUserInfo>();

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            openHelper();
            db = this.helper.getReadableDatabase();
            c = db.query("dk_user", UserDatabase.LOGIN_COLUMNS, "logintype=1", null, null, null, "loginmarktime DESC");
            if (c == null || c.getCount() == 0) {
                return userList;
            }
            c.moveToFirst();
            // Walks the cursor from the first row to the end, building one entry per row with the
            // same fields as cursorToBaseUserInfo.
            while (!c.isAfterLast()) {
                DkBaseUserInfo user = new DkBaseUserInfo();
                user.setUid(c.getString(c.getColumnIndex("userid")));
                user.setUserName(c.getString(c.getColumnIndex("username")));
                user.setSessionId(c.getString(c.getColumnIndex("sessionid")));

                userList.add(user);

                c.moveToNext();
            }
            return userList;
        } catch (Exception e) {
            throw new SQLiteException(e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
            if (c != null) {
                c.close();
            }
            closeHelper();
        }

    }

    /**
     * Moves every row in state 2 to state 3 in one update and transaction. Errors are printed and
     * not rethrown, so callers see no failure.
     */
    @Override
    public synchronized void markStaleUsers() {
        SQLiteDatabase db = null;
        try {
            openHelper();
            db = this.helper.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("userstate", 3);

            db.update("dk_user", values, "userstate=2", null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            closeHelper();
        }
    }

    /**
     * Schema version 1 of the dk_user.db file. onUpgrade re-runs the create statement.
     */
    public static class UserDbHelper extends SQLiteOpenHelper {
        public UserDbHelper(Context context) {
            super(context, "dk_user.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The userid primary key limits the table to one row per id, which is what saveUser's
            // update-or-insert relies on. Times are declared DOUBLE but are written and read as
            // longs.
            db.execSQL("create table dk_user (userid TEXT PRIMARY KEY, username TEXT, sessionid TEXT, phonenumber TEXT,kubi TEXT,registtype INTEGER,logouttime DOUBLE,userstate INTEGER not null,logintype INTEGER not null,d1 TEXT,d2 TEXT,d3 TEXT,loginmarktime DOUBLE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
