/*
 * Robolectric tests of the drop-distribute screen, logged in as a driver. A station code followed
 * by a scooter code, each scanned more than 3 s after the last accepted scan, makes the app send
 * the drop. The test then reads the scooter back from the server and reads the result dialog's
 * message. Depot mode changes the status that is set, and reset clears the held codes and turns
 * depot mode off.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.dramerel.telepodopsapplication.UnlockActivityTest.open;
import static site.dramerel.telepodopsapplication.TestServer.scan;

import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.DropDistributeActivity;

@RunWith(RobolectricTestRunner.class)
public class DropDistributeActivityTest {
    private OpsServer server;
    private DropDistributeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("driver");
        activity = open(DropDistributeActivity.class);
    }

    private String get(String scooterId, String key) {
        return server.scooters().get(scooterId).get(key).getAsString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Message of the latest AlertDialog, which the screen shows after a successful drop.
     */
    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void stationThenScooterDropsItThere() throws Exception {
        // Unlocked first so the later assert shows that the drop locks it again.
        server.scooters().get("D00008").addProperty("locked", false);
        assertTrue(shown(R.id.scanStationQRTextView) && shown(R.id.scanScooterQRTextView) && shown(R.id.enjoyTextView));
        scan(activity, "DPT001", 5000);
        assertTrue(shown(R.id.tickStationImageView));
        assertEquals("StationId found: DPT001", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.tickEnjoyImageView));
        scan(activity, "D00008", 9000);
        JsonObject s = server.scooters().get("D00008");
        assertEquals("DPT001", get("D00008", "stationId"));
        assertEquals("North Gate", get("D00008", "stationName"));
        assertTrue(s.get("locked").getAsBoolean());
        assertEquals("Available", get("D00008", "status"));
        assertEquals("OK", get("D00008", "gpsStatus"));
        // The message gives the scooter's number without its letter and leading zeros, D00008 as
        // 8, and then the steps done.
        assertEquals("Successful! scooterId: 8\n1. Station Set: DPT001\n2. Arm \n3. GPS Status Reset \n"
                + "4. Status set: [Available]\n", dialog());
        assertTrue(shown(R.id.tickScooterImageView) && shown(R.id.tickEnjoyImageView));
    }

    @Test
    public void depotModeSetsOpsDropOffAndResetClearsAllAndTurnsItOff() throws Exception {
        Button depot = activity.findViewById(R.id.depotBtn);
        assertTrue(depot.getVisibility() == View.VISIBLE && shown(R.id.resetBtn));
        depot.performClick();
        TestServer.idle();
        assertEquals("Depot mode: ON", depot.getText().toString());
        scan(activity, "DPT002", 5000);
        scan(activity, "D00001", 9000);
        assertEquals("Ops_DropOff", get("D00001", "status"));
        assertTrue(dialog().endsWith("4. Status set: [Ops_DropOff]\n"));

        activity.findViewById(R.id.resetBtn).performClick();
        TestServer.idle();
        assertEquals("Reset Done", ShadowToast.getTextOfLatestToast());
        assertEquals("Depot mode: OFF", depot.getText().toString());
        assertFalse(depot.isActivated());
        assertFalse(shown(R.id.tickStationImageView) || shown(R.id.tickScooterImageView) || shown(R.id.tickEnjoyImageView));
        // Reset has cleared the held station, so a scooter scan alone sends nothing and D00005
        // keeps the station and status it had.
        scan(activity, "D00005", 13000);
        assertEquals("DPT002", get("D00005", "stationId"));
        assertEquals("Ops_PickUp", get("D00005", "status"));
        scan(activity, "DPT003", 17000);
        scan(activity, "D00005", 21000);
        assertEquals("DPT003", get("D00005", "stationId"));
        assertEquals("Available", get("D00005", "status"));
    }

    @Test
    public void codePatternsWindowAndOrderOfScans() throws Exception {
        scan(activity, "DPT003", 5000);
        // D0001X does not fit the scooter pattern. Scanning it clears the tick for DPT003 and the
        // held station, so the scooter scan at 13000 sends nothing.
        scan(activity, "D0001X", 9000);
        assertFalse(shown(R.id.tickStationImageView) || shown(R.id.tickScooterImageView));
        scan(activity, "D00001", 13000);
        assertTrue(shown(R.id.tickScooterImageView));
        // 16000 is exactly 3000 ms after the accepted scan at 13000, so it is ignored; 16001 is
        // accepted.
        scan(activity, "DPT003", 16000);
        assertFalse(shown(R.id.tickStationImageView));
        scan(activity, "DPT003", 16001);
        assertTrue(shown(R.id.tickStationImageView));
        // Scanning the station after the scooter does not send; the scooter has to be scanned
        // again.
        assertEquals("DPT001", get("D00001", "stationId"));
        scan(activity, "D00001", 19002);
        assertEquals("DPT003", get("D00001", "stationId"));
        assertTrue(dialog().startsWith("Successful! scooterId: 1\n1. Station Set: DPT003\n"));
        server.stop();
        scan(activity, "D00001", 23003);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }
}
