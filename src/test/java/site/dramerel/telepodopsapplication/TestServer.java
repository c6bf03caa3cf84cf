package site.dramerel.telepodopsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;

import org.robolectric.RuntimeEnvironment;

import opsserver.OpsServer;

/**
 * Points the app at the ops server stand-in on this machine, fresh for each test. The port stays
 * the same for a class loader, because the app's clients keep the service they were built with.
 */
public final class TestServer {
    private static OpsServer server;

    private TestServer() {
    }

    /**
     * Reloads the seed and runs the clients' IO work on the calling thread, so a test sees each
     * answer once it idles the main looper.
     */
    public static OpsServer fresh() throws IOException {
        int port = 0;
        if (server != null) {
            port = URI.create(server.url()).getPort();
            server.stop();
        }
        server = OpsServer.start(port);
        System.setProperty("telepod.server.url", server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app().getLocalSharedPref().clearAll();
        // ButterKnife's debouncer turns clicks back on from a runnable posted to the main looper;
        // a test that ended before idling would leave every bound view dead in the next one.
        try {
            Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debouncer.setAccessible(true);
            debouncer.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Stores a live token of that seeded account, as a login would. */
    public static void logIn(String accountId) {
        app().getLocalSharedPref().storeAuthObj(server.issueToken(accountId),
                server.accounts().get(accountId).get("accountType").getAsString());
    }

    public static TelepodApplication app() {
        return (TelepodApplication) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
