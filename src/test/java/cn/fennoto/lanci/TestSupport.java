package cn.fennoto.lanci;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.module.UserInfo;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import com.squareup.picasso.Picasso;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for the tests, and a wait for replies: requests run on real threads and
 * come back through the main looper, which Robolectric runs only when told to.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in server (once a JVM) and points NetClient at it. Also undoes what an
     * earlier test leaves in library statics: ButterKnife's click listeners stay off until a
     * runnable that a click posts runs, and Robolectric drops it when the test ends; Picasso's
     * singleton keeps its dispatcher thread, which Robolectric quits when the test ends.
     */
    public static String server() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        String url = StandInServer.start();
        System.setProperty("lanci.server", url);
        return url;
    }

    /** A phone number no member has yet. */
    public static String freshPhone() {
        return "137" + String.format(Locale.US, "%08d", new Random().nextInt(100000000));
    }

    /** A fresh member registered with this password: its phone. */
    public static String newMember(String pwd) {
        String phone = freshPhone();
        Api.get().register(phone, pwd).toBlocking().first();
        return phone;
    }

    /** Logs in and stores the member, as LoginActivity does. */
    public static UserInfo signIn(String phone, String pwd) {
        UserInfo user = new Gson().fromJson(AESUtils.decode(Api.get().login(phone, pwd).toBlocking().first().getContent()), UserInfo.class);
        Info.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /**
     * What a pull to refresh does once let go: the layout's refresh listener runs. No public
     * route reaches it here, as Robolectric never ends the pull's animation.
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the steps with the network down: every request goes to a closed port on this machine. */
    public static void offline(Callable<?> steps) throws Exception {
        String server = System.getProperty("lanci.server");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("lanci.server", "http://127.0.0.1:" + port);
        try {
            steps.call();
        } finally {
            System.setProperty("lanci.server", server);
        }
    }

    /** Lets replies still on their way come in. */
    public static void settle() throws Exception {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 s. Robolectric's clock moves
     * on with the real one, so that delayed messages (Picasso's batched results, say) come too.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
