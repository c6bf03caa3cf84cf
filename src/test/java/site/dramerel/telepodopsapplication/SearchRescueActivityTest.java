/*
 * Checks the Search & rescue list against the seeded local ops server, logged in as admin. All
 * eight seeded scooters load as rows, the search field filters them, and tapping a row starts the
 * map screen for that scooter. Rows are read back through the adapter's views as "id station
 * status battery" strings, and ids keeps only the first word of each. The second test also reloads
 * through the refresh layout's own listener and follows the failure paths after tokens are cleared
 * and the server is stopped.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.ScooterMapActivity;
import site.dramerel.telepodopsapplication.activites.SearchRescueActivity;
import site.dramerel.telepodopsapplication.model.Scooter;

@RunWith(RobolectricTestRunner.class)
public class SearchRescueActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("admin");
    }

    @Test
    public void searchFindsScooterAndRowOpensItsMap() {
        // The row below still shows Library Plaza, so the station name comes from the station list
        // by id, not from this field of the scooter.
        server.scooters().get("D00004").addProperty("stationName", "stale name");
        SearchRescueActivity search = start();
        ListView list = search.findViewById(R.id.search_rescue_listview);
        assertEquals(8, list.getAdapter().getCount());
        // Row index 3 is D00004; battery is shown with two decimals and a percent sign.
        assertEquals("D00004 Library Plaza Available 78.25%", row(list, 3));

        ((EditText) search.findViewById(R.id.search_rescue_searchbar_edit)).setText("plaza");
        // "plaza" matches both scooters at Library Plaza through their station name.
        assertEquals(List.of("D00004", "D00005"), ids(list));
        // Position 1 in the filtered list is D00005, the second match.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ScooterMapActivity.class.getName(), next.getComponent().getClassName());
        // The scooter travels to the map screen as a serializable extra, including its IMEI.
        Scooter scooter = (Scooter) next.getSerializableExtra(ScooterMapActivity.TARGET_SCOOTER_OBJECT);
        assertEquals("D00005", scooter.getScooterId());
        assertEquals("860000000000005", scooter.getiMEI());
    }

    /** Id, station name or status match, ignoring case; the clear icon shows with text and empties the filter. */
    @Test
    public void filterMatchesIdStationOrStatusAndClearIconEmptiesIt() {
        SearchRescueActivity search = start();
        ListView list = search.findViewById(R.id.search_rescue_listview);
        EditText edit = search.findViewById(R.id.search_rescue_searchbar_edit);
        View clear = search.findViewById(R.id.search_rescue_searchbar_clear);
        // The clear icon is hidden while the field is empty.
        assertEquals(View.GONE, clear.getVisibility());
        // Lowercase input matches the uppercase id.
        edit.setText("d00007");
        assertEquals(List.of("D00007"), ids(list));
        assertEquals(View.VISIBLE, clear.getVisibility());
        edit.setText("NORTH");
        // "NORTH" matches the three scooters at North Gate by station name.
        assertEquals(List.of("D00001", "D00002", "D00003"), ids(list));
        edit.setText("batterylow");
        assertEquals(List.of("D00002", "D00008"), ids(list));
        edit.setText("nothing like it");
        assertEquals(List.of(), ids(list));

        // A pull to refresh reloads and keeps the filter; a scooter at an unknown station still matches.
        server.scooters().get("D00006").addProperty("status", "BatteryLow");
        // D00006 now has a matching status but a station id that is absent from the station list.
        server.scooters().get("D00006").addProperty("stationId", "DPT999");
        edit.setText("BatteryLow");
        SwipeRefreshLayout refresh = search.findViewById(R.id.search_rescue_swiperefresh);
        // The listener is read from the layout's private field so the reload takes the same path
        // as a swipe.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TestServer.idle();
        // After the reload the filter text still applies, and D00006 is included despite its
        // unknown station.
        assertEquals(List.of("D00002", "D00006", "D00008"), ids(list));

        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Emptying the text restores all eight rows.
        assertEquals(8, list.getAdapter().getCount());

        // With tokens cleared, the reload is refused and the 403 status is shown as a toast.
        server.tokens().clear();
        search.onRefresh();
        TestServer.idle();
        assertEquals("HTTP 403 Forbidden", ShadowToast.getTextOfLatestToast());
        server.stop();
        search.onRefresh();
        TestServer.idle();
        // A failed reload against a stopped server leaves the eight rows in place.
        assertEquals(8, list.getAdapter().getCount());
    }

    private static SearchRescueActivity start() {
        SearchRescueActivity search = Robolectric.buildActivity(SearchRescueActivity.class).setup().get();
        TestServer.idle();
        return search;
    }

    private static List<String> ids(ListView list) {
        List<String> out = new ArrayList<>();
        // Splitting on spaces works because ids contain none, so the first word of a row is its
        // id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(row(list, i).split(" ")[0]);
        return out;
    }

    private static String row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row for each index.
        View row = list.getAdapter().getView(i, null, list);
        return text(row, R.id.item_search_rescue_id_textview) + " " + text(row, R.id.item_search_rescue_station_name_textview)
                + " " + text(row, R.id.item_search_rescue_status_textview) + " " + text(row, R.id.item_search_rescue_batt_lvl_textview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
