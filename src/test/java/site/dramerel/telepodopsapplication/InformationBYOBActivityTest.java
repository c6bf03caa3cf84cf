/*
 * Checks the BYOB information screen, which shows the latest trip's scooter number, start time,
 * start pod, end time and end pod, plus the usage instructions. The time zone is pinned to
 * Asia/Singapore as in the history test. The activity controller is kept so a test can pause and
 * resume the screen, which reloads it. `texts` reads the five value views in that fixed order.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.InformationBYOBActivity;

@RunWith(RobolectricTestRunner.class)
public class InformationBYOBActivityTest {
    private final TimeZone zone = TimeZone.getDefault();
    private OpsServer server;
    /**
     * Kept between `open` and the pause/resume calls; `texts` reads from the activity it holds.
     */
    private ActivityController<InformationBYOBActivity> controller;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
        server = TestServer.fresh();
        TestServer.logIn("byob");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private String[] open() {
        // setup() takes the activity up to resumed, and the idle lets both of its server answers
        // arrive before the views are read.
        controller = Robolectric.buildActivity(InformationBYOBActivity.class).setup();
        TestServer.idle();
        return texts();
    }

    private String[] texts() {
        // Order of the returned array: 0 scooter, 1 start, 2 start pod, 3 end, 4 end pod.
        int[] ids = {R.id.information_scooter_num_value, R.id.information_start_value,
                R.id.information_start_pod_value, R.id.information_end_value, R.id.information_end_pod_value};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = ((TextView) controller.get().findViewById(ids[i])).getText().toString();
        }
        return out;
    }

    @Test
    public void showsLatestTripWithPodNamesAndInstructions() throws Exception {
        String[] shown = open();
        // The latest trip in the seeded data is scooter 7's, which is also row 1 of the history
        // list.
        assertEquals("7", shown[0]);
        assertEquals("Fri 31-05-2024 04:13:20", shown[1]);
        assertEquals("Marina Point", shown[2]);
        assertEquals("Fri 31-05-2024 04:28:20", shown[3]);
        assertEquals("Harbour Walk", shown[4]);
        String instructions = ((TextView) controller.get().findViewById(R.id.information_instructions))
                .getText().toString();
        // The assertion message is the whole instruction text, so a failure shows what was
        // actually displayed.
        assertTrue(instructions, instructions.contains("\n3. Start BYOB\n4. End BYOB\n"));

        // The latest trip is now a running one: the ended trip's end and end pod do not stay.
        EndBYOBActivityTest.runningTrip(server, "D00001", "dpt001", 1717200000);
        // Pausing and resuming makes the screen reload, which picks up the running trip added to
        // the server.
        controller.pause().resume();
        TestServer.idle();
        shown = texts();
        // "-" is the placeholder for an end time and end pod that are not set.
        assertEquals("-", shown[3]);
        assertEquals("-", shown[4]);
    }

    @Test
    public void runningTripLeavesEndUnsetAndResumeReloads() throws Exception {
        // Pod ids match stations ignoring case; a running trip has no end yet.
        JsonObject trip = EndBYOBActivityTest.runningTrip(server, "D00001", "dpt001", 1717200000);
        String[] shown = open();
        // The latest trip is now the running D00001 trip, shown as scooter number "1".
        assertEquals("1", shown[0]);
        assertEquals("Sat 01-06-2024 08:00:00", shown[1]);
        assertEquals("North Gate", shown[2]);
        assertEquals("-", shown[3]);
        assertEquals("-", shown[4]);

        // Ended at a station id no station has: the end pod stays unset after the reload.
        trip.addProperty("endTime", 1717200900);
        trip.addProperty("dStationId", "DPT009");
        controller.pause().resume();
        TestServer.idle();
        shown = texts();
        assertEquals("Sat 01-06-2024 08:15:00", shown[3]);
        assertEquals("-", shown[4]);

        // A refused station list (a station without its id: 400) or no server toasts, and the
        // trip shown stays.
        server.stations().get("DPT001").remove("stationId");
        controller.pause().resume();
        TestServer.idle();
        assertEquals("HTTP 400 Error", ShadowToast.getTextOfLatestToast());
        server.stop();
        controller.pause().resume();
        TestServer.idle();
        // Neither the 400 nor the stopped server clears the end time from the last load that
        // succeeded.
        assertEquals("Sat 01-06-2024 08:15:00", texts()[3]);
    }
}
