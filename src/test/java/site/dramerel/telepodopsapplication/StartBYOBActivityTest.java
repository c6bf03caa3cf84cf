/*
 * Exercises the BYOB start screen for the byob account. A scanned scooter code starts a trip on
 * the local ops server, unlocks the scooter and shows a summary dialog, whose OKAY button clears
 * the task and opens the information screen. Scans carry explicit timestamps so the two-second
 * window between handled scans can be pinned. The scanner is armed only once the session check
 * passes; a refused or unreachable session leaves it unarmed. torch and okay are package-visible
 * helpers.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.dramerel.telepodopsapplication.TestServer.scan;
import static site.dramerel.telepodopsapplication.TestServer.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.InformationBYOBActivity;
import site.dramerel.telepodopsapplication.activites.LoginActivity;
import site.dramerel.telepodopsapplication.activites.StartBYOBActivity;

@RunWith(RobolectricTestRunner.class)
public class StartBYOBActivityTest {
    private OpsServer server;
    private StartBYOBActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("byob");
        // Idling here lets the screen's startup requests finish, so the scanner callback exists
        // before the first scan.
        activity = Robolectric.buildActivity(StartBYOBActivity.class).setup().get();
        TestServer.idle();
    }

    /** Clicks the torch button twice and returns what the scanner view was told. */
    static String torch(Activity activity) {
        StringBuilder out = new StringBuilder();
        ((DecoratedBarcodeView) activity.findViewById(R.id.barcode_scanner)).setTorchListener(
                new DecoratedBarcodeView.TorchListener() {
                    public void onTorchOn() { out.append("on;"); }
                    public void onTorchOff() { out.append("off;"); }
                });
        activity.findViewById(R.id.flashBtn).performClick();
        activity.findViewById(R.id.flashBtn).performClick();
        return out.toString();
    }

    /** Clicks OKAY on the summary dialog and returns the screen it opens. */
    static String okay(Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // OKAY is the dialog's neutral button.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestServer.idle();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The new screen replaces the whole task, so Back cannot return to the scan screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        return next.getComponent().getClassName();
    }

    @Test
    public void scannedScooterStartsTripAndOkayOpensInformation() throws Exception {
        scan(activity, "D00001", 10_000);

        // The seed holds two trips, so the new one is at index 2.
        JsonObject trip = server.byobTrips().get(2).getAsJsonObject();
        assertEquals("D00001", trip.get("scooterId").getAsString());
        assertEquals("DPT001", trip.get("pStationId").getAsString());
        // An end time of 0 marks a trip that is still running.
        assertEquals(0, trip.get("endTime").getAsInt());
        assertFalse(server.scooters().get("D00001").get("locked").getAsBoolean());

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("Scooter ID: 1\n\nStart: "));
        // The end fields are dashes while the trip is open; the start pod is North Gate, station
        // DPT001.
        assertTrue(message, message.endsWith("\nStart Pod: North Gate\n\nEnd: - \nEnd Pod: - "));
        assertEquals(InformationBYOBActivity.class.getName(), okay(activity));
    }

    @Test
    public void scanWithinTwoSecondsIsIgnoredAndRefusedStartToasts() throws Exception {
        scan(activity, "D00001", 10_000);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // 12_000 is 2000 ms after the handled scan, still inside the window, so no trip is added
        // and D00004 stays locked.
        scan(activity, "D00004", 12_000);
        assertEquals(3, server.byobTrips().size());
        assertTrue(server.scooters().get("D00004").get("locked").getAsBoolean());

        // The account has a trip running, so the stand-in refuses a second one with 400.
        scan(activity, "D00004", 12_001);
        // 12_001 is just past the window, so the scan reaches the server and its 400 is shown.
        assertEquals("HTTP 400 Error, Trip Cannot Start", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.byobTrips().size());
        // A refused start opens no new dialog, so the latest is still the first one.
        assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());

        server.stop();
        // 14_002 is 2001 ms after 12_001, so the window counts from the last handled scan even
        // when the server refused it.
        scan(activity, "D00004", 14_002);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("TripBYOB HTTP ERROR: "));
    }

    @Test
    public void torchSwitchesAndScannerWaitsForStations() throws Exception {
        assertEquals("on;off;", torch(activity));
        // Clearing tokens makes the session check fail for the next screen built.
        server.tokens().clear();
        StartBYOBActivity refused = Robolectric.buildActivity(StartBYOBActivity.class).setup().get();
        TestServer.idle();
        assertEquals("Session has Expired, Please go restart app & login", ShadowToast.getTextOfLatestToast());
        // With the session refused the scanner is never armed, and the screen sends the user to
        // Login.
        assertNull(scanner(refused));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        // Unreachable, the scanner waits too.
        server.stop();
        refused = Robolectric.buildActivity(StartBYOBActivity.class).setup().get();
        TestServer.idle();
        assertNull(scanner(refused));
    }
}
