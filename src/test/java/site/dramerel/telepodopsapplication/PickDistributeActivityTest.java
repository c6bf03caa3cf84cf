/*
 * Drives the pick-for-redistribution scan screen against a freshly seeded local ops server, logged
 * in as the student account. Barcodes are fed through TestServer.scan, and the tests then read the
 * server's scooter records, the toasts and the latest dialog. Each scan carries an explicit
 * timestamp, so the tests pin both the server-side effects of an accepted D code and the screen's
 * three-second window between handled scans.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.dramerel.telepodopsapplication.UnlockActivityTest.open;
import static site.dramerel.telepodopsapplication.TestServer.scan;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.PickDistributeActivity;

@RunWith(RobolectricTestRunner.class)
public class PickDistributeActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("student");
    }

    @Test
    public void scanDisarmsAndMarksForRedistribution() throws Exception {
        PickDistributeActivity activity = open(PickDistributeActivity.class);
        // The scan is delivered with timestamp 5000 ms and the main looper is idled, so the
        // server's answers have arrived before the asserts run.
        scan(activity, "D00004", 5000);
        JsonObject scooter = server.scooters().get("D00004");
        assertFalse(scooter.get("locked").getAsBoolean());
        assertEquals("Redistribute", scooter.get("status").getAsString());
        assertEquals("ScooterId found: D00004", ShadowToast.getTextOfLatestToast());
        // The dialog reports the scooter by its number, 4 for D00004, and lists the two server
        // steps it performed.
        assertEquals("Successful! scooterId: 4\n1. Disarm \n2. Status set: [Redistribute]\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void otherCodesOnlyBeepAndHoldTheThreeSecondWindow() throws Exception {
        PickDistributeActivity activity = open(PickDistributeActivity.class);
        // A code not starting with D is not acted on, yet its 5000 ms timestamp still starts the
        // window.
        scan(activity, "X00004", 5000);
        // 8000 - 5000 = 3000 ms is still inside the window, so D00004 stays Available and no toast
        // appears.
        scan(activity, "D00004", 8000);
        assertEquals("Available", server.scooters().get("D00004").get("status").getAsString());
        assertEquals(0, ShadowToast.shownToastCount());
        // 8001 is 3001 ms after the X scan, just past the window, so this scan is handled.
        scan(activity, "D00004", 8001);
        assertEquals("Redistribute", server.scooters().get("D00004").get("status").getAsString());
    }

    @Test
    public void refusedStepsToastAndShowNoDialog() throws Exception {
        PickDistributeActivity activity = open(PickDistributeActivity.class);
        scan(activity, "D99999", 5000);
        assertEquals("Problem setting scooter Id: D99999to status Redistribute! ", ShadowToast.getTextOfLatestToast());
        // No D99999 exists on the server; the count of three covers every toast the refused flow
        // shows, and no summary dialog opens.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        server.stop();
        // 9000 is 4000 ms past the last handled scan, so this scan is handled and the stopped
        // server yields an Error toast.
        scan(activity, "D00004", 9000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }
}
