/*
 * Drives the force-trip-complete screen against a fresh test server with an admin session, and
 * checks the server's trips and scooters plus the toasts and dialogs the screen shows. Each test
 * types into the edit fields, picks a station from the filtered list and presses submit. The
 * `type`, `click` and `submitToast` helpers wrap the view lookups. `click` idles the test server
 * so the submit's answer has arrived before anything is asserted. The station list filters as soon
 * as text is set, so typing needs no idle.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.ForceTripCompleteActivity;

@RunWith(RobolectricTestRunner.class)
public class ForceTripCompleteActivityTest {
    private OpsServer server;
    private ForceTripCompleteActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps one test's added stations, ended trips and cleared tokens
        // out of the next.
        server = TestServer.fresh();
        // The session is set before the activity is built, because building it loads the stations
        // that every test reads right after setUp.
        TestServer.logIn("admin");
        activity = Robolectric.buildActivity(ForceTripCompleteActivity.class).setup().get();
        // Lets the station load answer, so the list already holds the four server stations when a
        // test starts.
        TestServer.idle();
    }

    @Test
    public void endsTheUsersTripAtTheChosenStation() {
        // "harb" matches only Harbour Walk, so position 0 of the filtered list is DPT003.
        type(R.id.force_trip_complete_station_searchbar_edit, "harb");
        assertEquals("Harbour Walk DPT003", rows());
        list().performItemClick(null, 0, 0);
        // The spaces around the id still end U1002's trip, which shows the id is trimmed before it
        // is sent.
        type(R.id.force_trip_complete_user_id_edit, " U1002 ");
        type(R.id.force_trip_complete_total_fare_edit, "300");
        type(R.id.force_trip_complete_total_duration_edit, "900");
        click(R.id.force_trip_complete_submit_button);

        // Index 1 of U1002's trips is the one that starts out ONGOING, as
        // submitNeedsStationUserIdAndNumbers also checks.
        JsonObject trip = server.trips().get("U1002").get(1).getAsJsonObject();
        assertEquals("COMPLETED", trip.get("status").getAsString());
        assertEquals(300, trip.get("totalFare").getAsInt());
        assertEquals(900, trip.get("totalDuration").getAsInt());
        assertEquals("DPT003", trip.get("dropOffStationId").getAsString());
        // Ending the trip also parks its scooter D00003 at the drop-off station and makes it
        // Available again.
        JsonObject scooter = server.scooters().get("D00003");
        assertEquals("DPT003", scooter.get("stationId").getAsString());
        assertEquals("Available", scooter.get("status").getAsString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Successfully Ended Trip, Please Check", shadowOf(dialog).getMessage().toString());
        // Dismissing the success dialog clears user id, fare and duration but leaves the station
        // search text as it was.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.idle();
        for (int id : new int[]{R.id.force_trip_complete_user_id_edit, R.id.force_trip_complete_total_fare_edit,
                R.id.force_trip_complete_total_duration_edit}) {
            assertEquals("", text(id));
        }
        assertEquals("harb", text(R.id.force_trip_complete_station_searchbar_edit));
    }

    @Test
    public void stationFilterClearIconAndRefresh() {
        View clear = activity.findViewById(R.id.force_trip_complete_station_searchbar_clear);
        // With the search empty the list shows every station in server order and the clear icon
        // stays hidden.
        assertEquals("Harbour Walk DPT003|North Gate DPT001|Marina Point DPT004|Library Plaza DPT002", rows());
        assertEquals(View.GONE, clear.getVisibility());

        // The filter matches station ids ignoring case: "dpt002" finds DPT002.
        type(R.id.force_trip_complete_station_searchbar_edit, "dpt002");
        assertEquals("Library Plaza DPT002", rows());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // A reload keeps the filter and stops the refresh spinner.
        JsonObject added = new JsonObject();
        added.addProperty("stationId", "DPT009");
        added.addProperty("stationName", "Library Annex");
        added.addProperty("lat", 1.29);
        added.addProperty("lng", 103.77);
        // The fifth station goes straight into the server, so the screen only sees it after a
        // reload.
        server.stations().put("DPT009", added);
        type(R.id.force_trip_complete_station_searchbar_edit, "library");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.force_trip_complete_station_swiperefresh);
        // Starts the spinner by hand, as a pull would, so the test can check that the reload turns
        // it off.
        swipe.setRefreshing(true);
        activity.onRefresh();
        TestServer.idle();
        // The reload applies the current "library" filter to the new list, which now matches two
        // names.
        assertEquals("Library Plaza DPT002|Library Annex DPT009", rows());
        assertFalse(swipe.isRefreshing());

        clear.performClick();
        assertEquals("", text(R.id.force_trip_complete_station_searchbar_edit));
        // Clearing the search shows all five stations, including the one added for the reload.
        assertEquals(5, list().getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void submitNeedsStationUserIdAndNumbers() {
        type(R.id.force_trip_complete_total_fare_edit, "300");
        type(R.id.force_trip_complete_total_duration_edit, "900");
        type(R.id.force_trip_complete_user_id_edit, "U1002");
        // The station check comes first: with every other field filled in, a missing selection is
        // still what gets reported.
        assertEquals("Please select a station.", submitToast());

        type(R.id.force_trip_complete_station_searchbar_edit, "marina");
        list().performItemClick(null, 0, 0);
        // A user id of only spaces counts as empty.
        type(R.id.force_trip_complete_user_id_edit, "  ");
        assertEquals("Please fill User ID field", submitToast());

        type(R.id.force_trip_complete_user_id_edit, "U1002");
        type(R.id.force_trip_complete_total_fare_edit, "");
        // A fare that can't be parsed reports the parse error's own message after "Try Again: ".
        // The empty string fails this way.
        assertEquals("Try Again: For input string: \"\"", submitToast());
        type(R.id.force_trip_complete_total_fare_edit, "300");
        type(R.id.force_trip_complete_total_duration_edit, "99999999999");
        // 99999999999 is larger than the int maximum 2147483647, so it fails to parse the same way
        // as the empty fare.
        assertEquals("Try Again: For input string: \"99999999999\"", submitToast());
        // None of the refused submits reached the server: the trip is still running.
        assertEquals("ONGOING", server.trips().get("U1002").get(1).getAsJsonObject().get("status").getAsString());

        // A user with no ongoing trip: the server refuses and no dialog opens.
        type(R.id.force_trip_complete_total_duration_edit, "900");
        type(R.id.force_trip_complete_user_id_edit, "U1001");
        // U1001 has no running trip, so the server refuses and the screen shows its failure toast.
        assertEquals("Failed To End Trip, try again", submitToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The selection is the one made in the filtered list.
        type(R.id.force_trip_complete_user_id_edit, "U1002");
        click(R.id.force_trip_complete_submit_button);
        // The Marina Point pick from the filtered list (DPT004) still holds after the user id
        // edits, and the scooter is parked there.
        assertEquals("DPT004", server.scooters().get("D00003").get("stationId").getAsString());
    }

    @Test
    public void failedRequestsKeepTheStations() {
        // The search narrows the list to one row, North Gate, which is then selected.
        type(R.id.force_trip_complete_station_searchbar_edit, "dpt001");
        assertEquals(1, list().getAdapter().getCount());
        list().performItemClick(null, 0, 0);

        // A refused reload keeps the stations; a network failure shows its message.
        server.tokens().clear();
        activity.onRefresh();
        TestServer.idle();
        assertEquals(1, list().getAdapter().getCount());
        // Once the server is stopped, requests fail at the connection instead of getting an
        // answer.
        server.stop();
        activity.onRefresh();
        TestServer.idle();
        type(R.id.force_trip_complete_user_id_edit, "U1002");
        type(R.id.force_trip_complete_total_fare_edit, "300");
        type(R.id.force_trip_complete_total_duration_edit, "900");
        assertEquals(1, list().getAdapter().getCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A submit with no server toasts the connection failure and opens no dialog.
        assertEquals(true, submitToast().startsWith("Failed to connect"));
    }

    private ListView list() {
        return activity.findViewById(R.id.force_trip_complete_station_listview);
    }

    /** The rows as "name id", joined by "|". */
    private String rows() {
        // Builds each row with a fresh view (null convertView) and reads its name and id text
        // views.
        StringBuilder out = new StringBuilder();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(i > 0 ? "|" : "")
                    .append(((TextView) row.findViewById(R.id.item_force_trip_complete_station_name_textview)).getText())
                    .append(' ')
                    .append(((TextView) row.findViewById(R.id.item_force_trip_complete_station_id_textview)).getText());
        }
        return out.toString();
    }

    /**
     * `setText` fires the screen's text watchers right away, so filtering and the clear icon
     * update without idling.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so the request the click starts has been answered before the caller
     * asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        TestServer.idle();
    }

    private String submitToast() {
        // Resets the toasts first, so the text returned comes from this submit and not from an
        // earlier toast.
        ShadowToast.reset();
        click(R.id.force_trip_complete_submit_button);
        return ShadowToast.getTextOfLatestToast();
    }
}
