/*
 * Robolectric tests of the change-status screen against a fresh test server. Each test logs in as
 * admin, opens the screen and picks a status in its spinner. It then feeds scans with a clock time
 * in milliseconds and reads the scooter's status back from the server.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static site.dramerel.telepodopsapplication.UnlockActivityTest.open;
import static site.dramerel.telepodopsapplication.TestServer.scan;

import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.ChangeStatusActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangeStatusActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("admin");
    }

    private String status(String scooterId) {
        return server.scooters().get(scooterId).get("status").getAsString();
    }

    /**
     * Spinner position 2 gives Maintenance and position 3 gives Charging, as the tests below show.
     * idle lets the selection's handlers run before any scan.
     */
    private ChangeStatusActivity openAndPick(int position) throws Exception {
        ChangeStatusActivity activity = open(ChangeStatusActivity.class);
        Spinner spinner = activity.findViewById(R.id.statusSpinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        spinner.setSelection(position);
        TestServer.idle();
        return activity;
    }

    @Test
    public void scanSetsPickedStatus() throws Exception {
        ChangeStatusActivity activity = openAndPick(2);
        scan(activity, "D00001", 5000);
        assertEquals("Maintenance", status("D00001"));
        assertEquals("Scooter D00001 status changed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedScooterFailsAndScansWithinTwoSecondsAreIgnored() throws Exception {
        ChangeStatusActivity activity = openAndPick(3);
        scan(activity, "D99999", 5000);
        assertEquals("Scooter D99999 failed to change!", ShadowToast.getTextOfLatestToast());
        // 7000 is exactly 2000 ms after the refused scan at 5000, so it is ignored and D00001
        // stays Available. 7001 is past the window and sets Charging, so a failed scan still
        // starts the window.
        scan(activity, "D00001", 7000);
        assertEquals("Available", status("D00001"));
        scan(activity, "D00001", 7001);
        assertEquals("Charging", status("D00001"));
    }
}
