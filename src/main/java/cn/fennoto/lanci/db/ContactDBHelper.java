/*
 * Opens Contact.db at version 1. When SQLiteOpenHelper first creates the file, onCreate drops any
 * contact table and creates the recent table of name, tel and time rows keyed by an
 * auto-incrementing _id. onUpgrade does nothing, so raising DB_VERSION changes the stored version
 * without touching the schema.
 */
package cn.fennoto.lanci.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class ContactDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "Contact.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "contact";
    public static final String RECENT_TABLE = "recent";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String PINYIN = "pinyin";
    public static final String TEL = "tel";
    public static final String KEY = "key";
    public static final String TIME = "time";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Column order fixes the two index constants below: display name is at 0 and number at 1,
     * while contact id sits at 2 with no constant.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID};
    //联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    //电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    private Context mContext;

    public ContactDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_DELETE_ENTRIES);
        createRecent(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createRecent(SQLiteDatabase db) {
        StringBuilder createTable = new StringBuilder();
        // "if not exists" makes a repeat call a no-op instead of an SQL error.
        createTable.append("create table ").append("if not exists ");
        createTable.append(RECENT_TABLE).append(" ").append("(");
        createTable.append(ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");//自增
        // SQLite ignores declared lengths, so varchar(50) gets text affinity and int(20) integer
        // affinity, and neither size limit is enforced.
        createTable.append(NAME + " varchar(50), ");
        createTable.append(TEL + " varchar(50), ");
        createTable.append(TIME + " int(20)");
        createTable.append(");");
        db.execSQL(createTable.toString());
    }

}
