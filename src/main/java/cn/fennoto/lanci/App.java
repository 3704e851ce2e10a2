/*
 * Sets up the app process: it starts Bugly crash reporting, sets the L and T switches, and keeps a
 * static reference to itself. If the DB_STATUS flag is still false, it also loads the district
 * table once. That load runs on a one-off background thread and writes the flag as true only after
 * DBHelper finishes, so later starts skip it.
 */
package cn.fennoto.lanci;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import cn.fennoto.lanci.db.DBHelper;
import cn.fennoto.lanci.utils.L;
import cn.fennoto.lanci.utils.SP;
import cn.fennoto.lanci.utils.T;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static cn.fennoto.lanci.db.Configuration.DB_STATUS;
import static cn.fennoto.lanci.db.Configuration.DB_STATUS_FILE;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null to anything that runs before the Application is
     * created.
     */
    private static App instance;
    public final static String APIStoreKey = "YOUR_APISTORE_KEY";//APIStore

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        L.isDebug = true;
        T.isShow = true;
        instance = this;

        districtInit();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 地区初始化
     */
    private void districtInit() {
        SP.FILE_NAME = DB_STATUS_FILE;
        boolean database = (boolean) SP.get(this, DB_STATUS, false);
        if (!database) {
            //创建只有一个线程的线程池
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // DBHelper opens the database, then onCreate drops and reloads the district table from
            // the asset script, and doing this off the main thread keeps that import out of
            // startup.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DBHelper db = new DBHelper(App.this);
                    SQLiteDatabase mSQLiteDatabase = db.getWritableDatabase();
                    db.onCreate(mSQLiteDatabase);
                    // FILE_NAME is a shared static field, so it is set again here in case it
                    // changed before this task ran.
                    SP.FILE_NAME = DB_STATUS_FILE;
                    SP.put(App.this, DB_STATUS, true);
                }
            });
            executorService.shutdown();
        }
    }
}
