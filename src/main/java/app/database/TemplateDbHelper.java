/*
 * Stores video template records in the SQLite table templateDB inside the database MyDB1.
 * SQLiteOpenHelper runs onCreate to build the table the first time the database is opened.
 * openDatabase must be called before insertTemplate or close, because both use the database field
 * it fills.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TemplateDbHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private static final String Database_Name = "MyDB1";
    private static final int Database_Verion = 1;



    public TemplateDbHelper(Context context) {
        super(context, Database_Name, null, Database_Verion);
    }


    /**
     * Each argument goes into the column of the same name, except videoSize, which goes into
     * video_size; AUTOINCREMENT assigns id, and the row id that insert returns is not kept.
     */
    public void insertTemplate(String video_name, String blackvideo,
                               String videolink, String thumb,int imagecount, int videoSize, int second) {
        ContentValues values = new ContentValues();
        values.put("video_name", video_name);
        values.put("blackvideo", blackvideo);
        values.put("videolink", videolink);
        values.put("thumb", thumb);
        values.put("imagecount", imagecount);
        values.put("video_size", videoSize);
        values.put("second", second);
        database.insert("templateDB", null, values);

    }

    public void openDatabase() {
        database = this.getReadableDatabase();
        database = this.getWritableDatabase();

    }

    @Override
    public void close() {
        database.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the keys used in insertTemplate.
        String table = "CREATE TABLE `templateDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                             "`video_name` TEXT," +
                             "`blackvideo`TEXT," +
                             "`videolink`TEXT, " +
                             "`thumb` TEXT," +
                             "`imagecount` INTEGER, " +
                             "`video_size` INTEGER," +
                             "`second`INTEGER" +
                             ");";

        db.execSQL(table);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onCreate(db);
    }


}
