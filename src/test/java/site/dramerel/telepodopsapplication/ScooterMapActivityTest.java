/*
 * Exercises the single-scooter map screen as reached from Search & rescue, logged in as admin. On
 * refresh, the marker and camera follow the server's coordinates. Each entry of the action dialog,
 * run with Go, changes the scooter record on the local ops server or the clipboard and shows its
 * toast. The helpers open the screen the way a user does and drive Select, pick and Go, idling the
 * main looper after each step so server answers land before the asserts. Stopping the server or
 * clearing its tokens checks the failure toasts.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.ScooterMapActivity;
import site.dramerel.telepodopsapplication.activites.SearchRescueActivity;

@RunWith(RobolectricTestRunner.class)
public class ScooterMapActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("admin");
    }

    @Test
    public void markerRefreshAndUnlock() {
        ScooterMapActivity screen = open("D00001");
        GoogleMap map = StationDetailsActivityTest.map(screen, R.id.scooter_map);
        // The screen shows one marker, for the opened scooter, titled by its number.
        Marker marker = map.getMarkers().get(0);
        assertEquals("Scooter 1", marker.getTitle());
        // The camera starts on the scooter's seeded position at zoom 18.
        StationDetailsActivityTest.assertCamera(map, 1.2991, 103.7751);

        // Only the server record moves; the screen has to fetch it again to see the change.
        server.scooters().get("D00001").addProperty("lat", 1.3001);
        screen.findViewById(R.id.scooter_map_refresh_button).performClick();
        // This toast appears on the click itself, before idling lets the answer arrive.
        assertEquals("Refresh Scooter 1", ShadowToast.getTextOfLatestToast());
        TestServer.idle();
        assertEquals(1, map.getMarkers().size());
        // The same marker object is moved rather than a second one added, so the count stays 1 and
        // the held reference sees the new latitude.
        assertEquals(1.3001, marker.getPosition().latitude, 1e-9);
        StationDetailsActivityTest.assertCamera(map, 1.3001, 103.7751);

        // Dialog item 3 is Unlock; after it runs, the control bar names the chosen action.
        run(screen, 3);
        assertEquals("Unlock", text(screen, R.id.scooter_map_control_bar_state));
        assertEquals(false, server.scooters().get("D00001").get("locked").getAsBoolean());
        assertEquals("1 Unlocked!", ShadowToast.getTextOfLatestToast());

        // With the server gone the refresh fails, and a toast reports it instead of the app
        // crashing.
        server.stop();
        screen.findViewById(R.id.scooter_map_refresh_button).performClick();
        TestServer.idle();
        assertEquals("Unable to refresh scooter object", ShadowToast.getTextOfLatestToast());
    }

    /** Go runs the picked action on the stand-in; with none picked it asks for one; a refused one shows its error. */
    @Test
    public void eachActionReachesTheServer() {
        ScooterMapActivity screen = open("D00005");
        JsonObject scooter = server.scooters().get("D00005");
        // Before any pick the state reads Choose Action, and Go only asks for one.
        assertEquals("Choose Action", text(screen, R.id.scooter_map_control_bar_state));
        screen.findViewById(R.id.scooter_map_control_bar_go).performClick();
        assertEquals("Please select an Action.", ShadowToast.getTextOfLatestToast());

        // Item 1 copies the scooter's coordinates to the clipboard as "lat, lng" text and shows
        // them in brackets in the toast.
        run(screen, 1);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1.2946, 103.7725", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[1.2946, 103.7725] copied", ShadowToast.getTextOfLatestToast());

        // Unlocking the record first makes the Lock below observable as a change from false to
        // true.
        scooter.addProperty("locked", false);
        run(screen, 2);
        assertEquals(true, scooter.get("locked").getAsBoolean());
        assertEquals("5 Locked!", ShadowToast.getTextOfLatestToast());

        run(screen, 4);
        assertEquals("OK", scooter.get("gpsStatus").getAsString());
        assertEquals("5 GPS Trigger Reset!", ShadowToast.getTextOfLatestToast());

        // Two buzzes leave buzzCount at 2 on the server and do not touch the lock.
        run(screen, 5);
        run(screen, 5);
        assertEquals(2, scooter.get("buzzCount").getAsInt());
        assertEquals("Buzz Buzz", ShadowToast.getTextOfLatestToast());
        assertEquals(true, scooter.get("locked").getAsBoolean());

        // With no tokens issued, the server refuses each request with 403; the Unlock toast
        // carries the action name, and the lock state is unchanged.
        server.tokens().clear();
        run(screen, 3);
        assertEquals("Error Unlock: HTTP 403 Forbidden", ShadowToast.getTextOfLatestToast());
        assertEquals(true, scooter.get("locked").getAsBoolean());
        // Lock and GPS reset are refused too; only the last toast, from Buzz, is checked.
        run(screen, 2);
        run(screen, 4);
        run(screen, 5);
        assertEquals("Error Buzz: HTTP 403 Forbidden", ShadowToast.getTextOfLatestToast());
    }

    /** Finds the scooter in Search & rescue, taps its row and starts the screen it asks for. */
    private static ScooterMapActivity open(String scooterId) {
        // setup runs the activity through its lifecycle up to resumed.
        SearchRescueActivity search = Robolectric.buildActivity(SearchRescueActivity.class).setup().get();
        // Idling lets the scooter list load; the id typed next filters it to the one matching row,
        // which position 0 then taps.
        TestServer.idle();
        ((EditText) search.findViewById(R.id.search_rescue_searchbar_edit)).setText(scooterId);
        ((ListView) search.findViewById(R.id.search_rescue_listview)).performItemClick(null, 0, 0);
        ScooterMapActivity screen = Robolectric.buildActivity(ScooterMapActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TestServer.idle();
        return screen;
    }

    /** Select, pick the action in the dialog, Go; then the answer arrives. */
    private static void run(ScooterMapActivity screen, int action) {
        screen.findViewById(R.id.scooter_map_control_bar_select).performClick();
        // The dialog opened by Select is the latest one; clickOnItem picks by list index, so each
        // index must match the dialog's item order.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(action);
        // Picking an item closes the dialog before Go is pressed.
        assertEquals(false, dialog.isShowing());
        screen.findViewById(R.id.scooter_map_control_bar_go).performClick();
        // Idling lets the server's answer and its toast arrive before the caller asserts.
        TestServer.idle();
    }

    private static String text(ScooterMapActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
