/*
 * Robolectric tests of ending a BYOB trip, logged in as byob. setUp puts a running trip for D00001
 * on the server and opens the end screen, whose station list must load before its scanner starts.
 * A station scan followed by a scooter scan, each more than 3 s after the last accepted scan,
 * sends the end. The test then checks the trip and scooter objects and the summary dialog.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.dramerel.telepodopsapplication.StartBYOBActivityTest.okay;
import static site.dramerel.telepodopsapplication.TestServer.scan;
import static site.dramerel.telepodopsapplication.TestServer.scanner;
import static site.dramerel.telepodopsapplication.StartBYOBActivityTest.torch;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.EndBYOBActivity;
import site.dramerel.telepodopsapplication.activites.InformationBYOBActivity;

@RunWith(RobolectricTestRunner.class)
public class EndBYOBActivityTest {
    private OpsServer server;
    private EndBYOBActivity activity;
    /**
     * The same JsonObject that setUp added to the server's list, so the server's changes to the
     * trip show through it.
     */
    private JsonObject trip;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("byob");
        trip = runningTrip(server, "D00001", "DPT001", 1717200000);
        activity = Robolectric.buildActivity(EndBYOBActivity.class).setup().get();
        // Lets the station-list request finish, which the scanner waits for.
        TestServer.idle();
    }

    /** Adds to the stand-in a running BYOB trip of the byob account, as a start leaves it. */
    static JsonObject runningTrip(OpsServer server, String scooterId, String stationId, int startTime) {
        JsonObject trip = new JsonObject();
        trip.addProperty("id", "B0003");
        trip.addProperty("accountId", "byob");
        trip.addProperty("scooterId", scooterId);
        trip.addProperty("pStationId", stationId);
        trip.addProperty("dStationId", "");
        trip.addProperty("aScooterBatt", 92.5);
        trip.addProperty("bScooterBatt", 0.0);
        trip.addProperty("startTime", startTime);
        trip.addProperty("endTime", 0);
        trip.addProperty("duration", 0);
        server.byobTrips().add(trip);
        server.scooters().get(scooterId).addProperty("locked", false);
        return trip;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void stationThenScooterEndsTripAndOkayOpensInformation() throws Exception {
        assertEquals(View.INVISIBLE, visibility(R.id.tickStationImageView));
        scan(activity, "DPT002", 10_000);
        assertEquals(View.VISIBLE, visibility(R.id.tickStationImageView));
        // 13_001 is 3001 ms after the station scan, just past the 3 s window.
        scan(activity, "D00001", 13_001);
        assertEquals(View.VISIBLE, visibility(R.id.tickScooterImageView));

        assertEquals("DPT002", trip.get("dStationId").getAsString());
        // The end time only has to be later than the start given in setUp.
        assertTrue(trip.get("endTime").getAsInt() > 1717200000);
        JsonObject scooter = server.scooters().get("D00001");
        assertEquals("DPT002", scooter.get("stationId").getAsString());
        assertTrue(scooter.get("locked").getAsBoolean());

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The dialog names the scooter by number, D00001 as 1, and the stations by name: DPT001 is
        // North Gate and DPT002 is Library Plaza.
        assertTrue(message, message.startsWith("Scooter ID: 1\n\nStart: "));
        assertTrue(message, message.contains("\nStart Pod: North Gate\n\nEnd: "));
        assertTrue(message, message.endsWith("\nEnd Pod: Library Plaza"));
        // okay presses the dialog's OK button and returns the class name of the screen it started.
        assertEquals(InformationBYOBActivity.class.getName(), okay(activity));
    }

    @Test
    public void onlyScooterAfterStationSendsAndOtherCodeClearsTicks() throws Exception {
        assertEquals("on;off;", torch(activity));
        // Scooter first, then station: nothing is sent.
        scan(activity, "D00001", 10_000);
        scan(activity, "DPT002", 13_001);
        assertEquals(View.VISIBLE, visibility(R.id.tickScooterImageView));
        assertEquals(View.VISIBLE, visibility(R.id.tickStationImageView));
        assertEquals(0, trip.get("endTime").getAsInt());

        // A code of neither kind clears both ticks and both codes held.
        scan(activity, "HELLO", 16_002);
        assertEquals(View.INVISIBLE, visibility(R.id.tickScooterImageView));
        assertEquals(View.INVISIBLE, visibility(R.id.tickStationImageView));
        // No station is held after the clear, so this scooter scan sends nothing.
        scan(activity, "D00001", 19_003);
        assertEquals(0, trip.get("endTime").getAsInt());

        // Within 3 s of the last accepted scan a code is ignored.
        scan(activity, "DPT002", 22_003);
        assertEquals(View.INVISIBLE, visibility(R.id.tickStationImageView));

        // A scooter with no running trip: the stand-in refuses with 400.
        scan(activity, "DPT002", 22_004);
        scan(activity, "D00004", 25_005);
        assertEquals("HTTP 400 Error, Trip Cannot End", ShadowToast.getTextOfLatestToast());
        assertEquals(0, trip.get("endTime").getAsInt());
        // A refused end shows no summary dialog, and the toast carries the HTTP code.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failuresToastAndScannerWaitsForStations() throws Exception {
        // Without the scooter's battery reading the stand-in answers 500.
        server.scooters().get("D00001").remove("battery");
        scan(activity, "DPT002", 10_000);
        scan(activity, "D00001", 13_001);
        assertEquals("HTTP 500 Error, Trip Cannot End", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A station without its id makes the stand-in answer the list with 400.
        server.stations().get("DPT001").remove("stationId");
        // A new screen is built so the station list is requested again after the station lost its
        // id.
        EndBYOBActivity refused = Robolectric.buildActivity(EndBYOBActivity.class).setup().get();
        TestServer.idle();
        assertEquals("Unable to get station list", ShadowToast.getTextOfLatestToast());
        // Without a station list the scanner never starts, so scanner returns null.
        assertNull(scanner(refused));

        server.stop();
        // This scooter scan on the first screen, 3001 ms after the last scan, reaches the stopped
        // server and shows a connection-error toast.
        scan(activity, "D00001", 16_002);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("TripBYOB HTTP ERROR: "));
        // With the server stopped the station-list request fails as well, and again no scanner
        // starts.
        refused = Robolectric.buildActivity(EndBYOBActivity.class).setup().get();
        TestServer.idle();
        assertNull(scanner(refused));
    }
}
