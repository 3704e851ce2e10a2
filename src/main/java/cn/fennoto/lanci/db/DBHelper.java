/*
 * Backs the district lookup. district.db is built from the asset script db/district.sql and holds
 * rows of _id, name, parentid and suffix, and getDistrict returns the children of one parent. App
 * forces the import once by opening the database and calling onCreate itself. A query on a
 * database that does not exist yet also triggers onCreate through SQLiteOpenHelper. onUpgrade is
 * empty, so a higher DB_VERSION reruns nothing.
 */
package cn.fennoto.lanci.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.fennoto.lanci.module.District;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "district";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String PARENTID = "parentid";
    public static final String SUFFIX = "suffix";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private Context mContext;

    public DBHelper(Context context) {
        super(context, Configuration.DB_NAME, null, Configuration.DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first means that when onCreate runs again, as App makes it do after opening, no
        // old district table is in place when the script runs.
        db.execSQL(SQL_DELETE_ENTRIES);
        executeAssetsSQL(db, "district.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Binds parentid as a ? argument, so quotes in it need no escaping, while a null parentid is
     * rejected by the binding. A parent with three child rows yields three District objects in
     * ascending _id order, and a parent with none yields an empty list.
     */
    public List<District> getDistrict(String parentid) {
        List<District> districts = new ArrayList<>();
        String[] projection = {
                ID,
                NAME,
                PARENTID,
                SUFFIX
        };

        String selection = PARENTID + " = ?";
        String[] selectionArgs = {parentid};

        String sortOrder =
                ID + " ASC";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
                TABLE_NAME,   // The table to query
                projection,             // The columns to return
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        while (cursor.moveToNext()) {
            District district = new District();
            // Each column is read as a String, whatever type SQLite stored it as.
            district.setId(cursor.getString(cursor.getColumnIndex(ID)));
            district.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            district.setParentid(cursor.getString(cursor.getColumnIndex(PARENTID)));
            district.setSuffix(cursor.getString(cursor.getColumnIndex(SUFFIX)));
            districts.add(district);
        }
        cursor.close();
        return districts;
    }

    /**
     * Appends lines with no separator until one ends in ';' after trimming. The buffer then runs
     * as one statement with every ';' removed. So a statement split over lines needs whitespace at
     * the break, a ';' inside a string literal is deleted too, and text after the last ';' never
     * runs. On an IOException the trace is printed, and statements already run stay applied.
     */
    private void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(Configuration.DB_PATH + "/" + schemaName)));
            String line;
            String buffer = "";
            while ((line = in.readLine()) != null) {
                buffer += line;
                if (line.trim().endsWith(";")) {
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
