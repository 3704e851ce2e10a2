/*
 * Checks what starting the app leaves behind: the application singleton, the crash reporter's app
 * ID, district rows loaded into the local database, and the launcher screen opening on its home
 * fragment and tab. Each test first waits for the DB_STATUS preference to become true, which marks
 * the district load as done. The second test clears both the table and the flag, then runs
 * App.onCreate again to check that the load repeats.
 */
package cn.fennoto.lanci;

import android.database.DatabaseUtils;
import android.widget.RadioGroup;

import cn.fennoto.lanci.db.DBHelper;
import cn.fennoto.lanci.features.home.MainActivity;
import cn.fennoto.lanci.features.home.MainFragment;
import cn.fennoto.lanci.utils.SP;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.fennoto.lanci.TestSupport.server;
import static cn.fennoto.lanci.TestSupport.waitFor;
import static cn.fennoto.lanci.db.Configuration.DB_STATUS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 1: App.onCreate, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private App app;

    @Before
    public void start() throws Exception {
        // Starts the server for the tests before the wait, so any request App makes while loading
        // can be answered.
        server();
        app = (App) RuntimeEnvironment.getApplication();
        // The load finishes off the main thread. Until the flag is true, district queries could
        // see a partial table.
        waitFor(() -> (boolean) SP.get(app, DB_STATUS, false));
    }

    @Test
    public void startLoadsDistrictsOnceAndShowsHome() {
        assertSame(app, App.getInstance());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // Three districts have the parent id "0", the top level.
        assertEquals(3, new DBHelper(app).getDistrict("0").size());
        // setup() takes the activity through create, start and resume, so its fragment transaction
        // and checked tab are in place when read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainFragment);
        assertEquals(R.id.main, ((RadioGroup) main.findViewById(R.id.main_bottom_bar)).getCheckedRadioButtonId());
    }

    @Test
    public void unflaggedDatabaseIsLoadedAgainAtTheNextStart() throws Exception {
        DBHelper db = new DBHelper(app);
        // The row count after the first start, used as the reference for the reload.
        long rows = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DBHelper.TABLE_NAME);
        // Emptying the table and clearing the flag matches a start where the earlier load never
        // finished.
        db.getWritableDatabase().delete(DBHelper.TABLE_NAME, null, null);
        SP.put(app, DB_STATUS, false);
        app.onCreate();
        waitFor(() -> (boolean) SP.get(app, DB_STATUS, false));
        assertEquals(3, db.getDistrict("0").size());
        // An equal row count shows the second load rebuilt the table fully and inserted nothing
        // twice.
        assertEquals(rows, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DBHelper.TABLE_NAME));
    }
}
