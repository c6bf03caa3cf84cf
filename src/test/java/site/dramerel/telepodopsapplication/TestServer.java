package site.dramerel.telepodopsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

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
        // An error that no subscriber takes crashes the app on a device; here it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> {
            throw new AssertionError("the app crashed", error);
        });
        app().getLocalSharedPref().clearAll();
        // The scan screens' beep plays a short sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // ButterKnife's debouncer turns clicks back on from a runnable posted to the main looper;
        // a test that ended before idling would leave every bound view dead in the next one.
        try {
            Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debouncer.setAccessible(true);
            debouncer.setBoolean(null, true);
            // The drawer's last clicked item is static too; a new run starts at Overview.
            Field lastItem = MaterialDrawer.class.getDeclaredField("menuItemId");
            lastItem.setAccessible(true);
            lastItem.setInt(null, 0);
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

    /** The callback a scan screen handed to its scanner's decodeContinuous, null before that. */
    public static BarcodeCallback scanner(Activity activity) throws ReflectiveOperationException {
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        return (BarcodeCallback) field.get(
                ((DecoratedBarcodeView) activity.findViewById(R.id.barcode_scanner)).getBarcodeView());
    }

    /** Hands a code to the screen as the camera would, with the scan's timestamp. */
    public static void scan(Activity activity, String text, long timestamp) throws ReflectiveOperationException {
        scanner(activity).barcodeResult(new BarcodeResult(
                new Result(text, null, null, BarcodeFormat.QR_CODE, timestamp), null));
        idle();
    }

    public static TelepodApplication app() {
        return (TelepodApplication) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
