/*
 * Opens the prepackaged SQLite database abcd.db through SQLiteAssetHelper and returns every row of
 * a named table as a cursor. The constructor opens the database right away, and queryTable takes a
 * readable handle on each call.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class TestDataHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "abcd.db";
    private SQLiteDatabase database;


    public TestDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        database = this.getWritableDatabase();
    }


    public Cursor queryTable(String table_name) {
        database = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + table_name;
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                // Advances to the first row so callers can read columns at once; on an empty table
                // the cursor stays before the first row.
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            Log.e("Database", "getTestData >>" + e.toString());
            throw e;
        }
        return cursor;
    }

}
