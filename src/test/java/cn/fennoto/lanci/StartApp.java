/*
 * A runnable walk-through of the home screen, started from JUnit. It finds the launcher activity
 * through the package manager and starts it against the test server. It then waits until the news
 * list, the first tile's click listener and the banner pager are ready, and gives image loads two
 * seconds of real and looper time. After that it prints the city, each tile's target id, the
 * banner page count and every news title, and draws the decor view into a PNG file.
 */
package cn.fennoto.lanci;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host's part only. Robolectric creates App from the manifest, then this
 * starts the manifest's launcher activity against the stand-in server, lets the first requests
 * finish, prints what the home screen shows and saves a PNG of it to target/home.png.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        // Resolves the launcher the way a home screen would, by the MAIN action and LAUNCHER
        // category, limited to this package. If the manifest changes its launcher, the
        // walk-through follows it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.fennoto.lanci");
        ResolveInfo info = App.getInstance().getPackageManager().resolveActivity(launch, 0);
        // Setting the component makes the intent the activity receives explicit, matching one a
        // launcher sends.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final RecyclerView news = (RecyclerView) activity.findViewById(R.id.main_list);
        final ViewGroup banner = (ViewGroup) activity.findViewById(R.id.main_banner);
        final View tile = activity.findViewById(R.id.activity_one);
        // All three must hold at once: news rows have arrived, the first tile got its click
        // listener once its data came, and the banner's first child, a ViewPager, has an adapter.
        TestSupport.waitFor(() -> news.getAdapter().getItemCount() > 0 && tile.hasOnClickListeners()
                && ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // Each round sleeps 200 ms of real time so background loads can post their results, then
        // moves the looper clock on 200 ms so posted results and fade animations run: 10 rounds
        // cover 2 s.
        for (int i = 0; i < 10; i++) { // Picasso's images, and the clock of their fade-in
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }

        System.out.println("== home screen of " + info.activityInfo.name);
        System.out.println("city:   " + ((TextView) activity.findViewById(R.id.city)).getText());
        int[] tiles = {R.id.activity_one, R.id.activity_two, R.id.activity_three, R.id.activity_four};
        for (int i = 0; i < tiles.length; i++) {
            View t = activity.findViewById(tiles[i]);
            String id = "-";
            // A tile without a listener has no activity behind it and prints "-".
            if (t.hasOnClickListeners()) {
                t.performClick();
                // getNextStartedActivity pops the intent the click started, so each tile's id is
                // read from its own click.
                id = shadowOf(activity).getNextStartedActivity().getStringExtra("id");
            }
            System.out.println("tile " + (i + 1) + ": activity " + id);
        }
        System.out.println("banner: " + ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() + " pages");
        RecyclerView.Adapter adapter = news.getAdapter();
        // Binding every position into a new holder reads each item's title, whether or not the
        // list has laid that row out on screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(news, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("news:   " + ((TextView) holder.itemView.findViewById(R.id.main_adapter_title)).getText());
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the w360dp-h900dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException and nothing is saved.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");
    }
}
