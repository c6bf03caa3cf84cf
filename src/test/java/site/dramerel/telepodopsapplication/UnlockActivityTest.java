/*
 * Robolectric tests that drive UnlockActivity against the server from TestServer.fresh, logged in
 * as admin. A scan goes in through TestServer.scan with a timestamp, and the server's own scooter
 * record and the latest toast show what the screen did. The last test walks all five scan screens
 * and checks that each has the drawer layout. It then reaches the scanner's CameraManager by
 * reflection and presses the flash button twice, polling with await because the camera answers on
 * another thread.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.dramerel.telepodopsapplication.TestServer.scan;

import android.app.Activity;
import android.hardware.Camera;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.ChangeStatusActivity;
import site.dramerel.telepodopsapplication.activites.DropDistributeActivity;
import site.dramerel.telepodopsapplication.activites.LockActivity;
import site.dramerel.telepodopsapplication.activites.PickDistributeActivity;
import site.dramerel.telepodopsapplication.activites.UnlockActivity;

/** Unlock job, plus what all five scan screens share: the drawer and the torch. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so clearing tokens or unlocking scooters in one test cannot
        // carry into the next.
        server = TestServer.fresh();
        TestServer.logIn("admin");
    }

    /** Starts a scan screen once its first answers have arrived. */
    static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume; idling afterwards lets the
        // screen's first server answers land before the caller asserts.
        T activity = Robolectric.buildActivity(type).setup().get();
        TestServer.idle();
        return activity;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException here.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    boolean locked(String scooterId) {
        // Reads the server's record rather than the screen, so the asserts check what the request
        // changed.
        return server.scooters().get(scooterId).get("locked").getAsBoolean();
    }

    @Test
    public void scanUnlocksScooter() throws Exception {
        UnlockActivity activity = open(UnlockActivity.class);
        scan(activity, "D00001", 5000);
        assertFalse(locked("D00001"));
        assertEquals("Scooter 1 unlocked!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scansWithinTwoSecondsOfTheLastAcceptedAreIgnored() throws Exception {
        UnlockActivity activity = open(UnlockActivity.class);
        // Scans are timed against the last accepted one: 5000 is taken; 7000 is 2000 ms later and
        // dropped; 7001 is 2001 ms later and taken; 9000 is 1999 ms after 7001 and dropped; 9002
        // is taken, and the three accepted scans give the three toasts.
        scan(activity, "D00001", 5000);
        scan(activity, "D00004", 7000);
        assertTrue(locked("D00004"));
        scan(activity, "D00004", 7001);
        assertFalse(locked("D00004"));
        scan(activity, "D00007", 9000);
        assertTrue(locked("D00007"));
        scan(activity, "D00007", 9002);
        assertFalse(locked("D00007"));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedRequestToastsTheHttpError() throws Exception {
        UnlockActivity activity = open(UnlockActivity.class);
        // With no tokens the server refuses the session, so the scooter stays locked and the toast
        // carries the 403.
        server.tokens().clear();
        scan(activity, "D00001", 5000);
        assertTrue(locked("D00001"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Scooter HTTP ERROR: HTTP 403"));
    }

    @Test
    public void eachScanScreenOpensWithDrawerAndTorchButtonSwitchesTheTorch() throws Exception {
        // Registers one camera so each scanner has a device to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        for (Class<? extends Activity> type : java.util.List.of(UnlockActivity.class, LockActivity.class,
                PickDistributeActivity.class, DropDistributeActivity.class, ChangeStatusActivity.class)) {
            Activity activity = open(type);
            assertNotNull(type.getSimpleName(),
                    activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout));
            DecoratedBarcodeView scanner = activity.findViewById(R.id.barcode_scanner);
            // The camera is reachable here only through the private cameraManager field of the
            // scanner's camera instance.
            CameraManager camera = (CameraManager) field(scanner.getBarcodeView().getCameraInstance(), "cameraManager");
            await(() -> camera.getCamera() != null);
            // Torch is declared a supported flash mode on the opened camera's parameters before
            // the first click.
            shadowOf(camera.getCamera().getParameters()).setSupportedFlashModes("off", "torch");
            activity.findViewById(R.id.flashBtn).performClick();
            // The click is handled on the main looper and the camera thread then switches the
            // torch, so idle first and poll after.
            TestServer.idle();
            await(camera::isTorchOn);
            activity.findViewById(R.id.flashBtn).performClick();
            TestServer.idle();
            await(() -> !camera.isTorchOn());
        }
    }

    /** The camera is worked on its own thread. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s in all, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }
}
