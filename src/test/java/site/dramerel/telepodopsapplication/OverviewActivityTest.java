/*
 * Checks the overview station table. Zones load and tag each station with its zone, the rows are
 * sorted by zone, and each row shows the station name with its counts of available and low-battery
 * scooters. Tapping a row opens station details with the Station as a serializable extra. Rows
 * can't be tapped until zones and scooters have loaded. Pull-to-refresh reloads both lists and
 * stops the spinner. `rows` reads each row as "name available lowBattery".
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import site.dramerel.telepodopsapplication.activites.OverviewActivity;
import site.dramerel.telepodopsapplication.activites.StationDetailsActivity;
import site.dramerel.telepodopsapplication.model.Station;

@RunWith(RobolectricTestRunner.class)
public class OverviewActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("admin");
    }

    @Test
    public void stationsLoadSortedByZoneAndRowOpensStationDetails() {
        OverviewActivity overview = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        TestServer.idle();
        ListView list = overview.findViewById(R.id.overview_station_listview);
        // Z01 rows come before Z02 rows, in server order within each zone. Marina Point's "0 1"
        // means no available scooter and one low-battery scooter.
        assertEquals(List.of("North Gate 1 1", "Library Plaza 1 0", "Harbour Walk 1 0", "Marina Point 0 1"), rows(list));

        // Position 2 in that order is Harbour Walk, DPT003, in zone Z02.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(StationDetailsActivity.class.getName(), next.getComponent().getClassName());
        Station station = (Station) next.getSerializableExtra(StationDetailsActivity.TARGET_STATION_OBJECT);
        assertEquals("DPT003", station.getStationId());
        assertEquals("Z02", station.getZoneId());
    }

    /** Zones load first and tag each station; rows stay untappable until both lists arrive; pull to refresh reloads. */
    @Test
    public void zoneTaggingTapGuardAndRefresh() {
        // North Gate moves to zone Z02: it now sorts after Library Plaza, in server order within Z02.
        server.zones().get("Z02").getAsJsonObject("stationsAccess").addProperty("DPT001", "true");
        server.zones().get("Z01").getAsJsonObject("stationsAccess").remove("DPT001");
        // create() without setup or idle leaves the requests unanswered, so the tap below hits the
        // loading guard.
        OverviewActivity overview = Robolectric.buildActivity(OverviewActivity.class).create().get();
        ListView list = overview.findViewById(R.id.overview_station_listview);
        list.performItemClick(null, 0, 0);
        assertEquals("Data for Zones and Scooters Loading..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(overview).getNextStartedActivity());

        TestServer.idle();
        // With North Gate in Z02, Z01 holds only Library Plaza, and Z02 lists Harbour Walk, North
        // Gate, Marina Point in server order.
        assertEquals(List.of("Library Plaza 1 0", "Harbour Walk 1 0", "North Gate 1 1", "Marina Point 0 1"), rows(list));
        list.performItemClick(null, 2, 2);
        Station station = (Station) shadowOf(overview).getNextStartedActivity()
                .getSerializableExtra(StationDetailsActivity.TARGET_STATION_OBJECT);
        assertEquals("North Gate", station.getStationName());
        assertEquals("Z02", station.getZoneId());

        // North Gate back in Z01: the zones' answer alone reorders the table.
        server.zones().get("Z01").getAsJsonObject("stationsAccess").addProperty("DPT001", "true");
        server.zones().get("Z02").getAsJsonObject("stationsAccess").remove("DPT001");
        // Making D00008 Available turns Marina Point's counts from "0 1" into "1 0" once the
        // reload arrives.
        server.scooters().get("D00008").addProperty("status", "Available");
        SwipeRefreshLayout refresh = overview.findViewById(R.id.overview_station_swiperefresh);
        refresh.setRefreshing(true);
        // ReflectionHelpers reads the private listener, so a pull can be done without a gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        List<String> early = new ArrayList<>(); // rows once zones answered, before stations do
        shadowOf(Looper.getMainLooper()).post(() -> early.addAll(rows(list)), 0);
        TestServer.idle();
        // Before the stations answer, the zone answer alone has put North Gate back into Z01,
        // after Library Plaza, which was ahead of it in the list being re-sorted.
        assertEquals("North Gate 1 1", early.get(1));
        // After the full reload the new scooter status shows in Marina Point's counts, and the
        // spinner is off.
        assertEquals("Marina Point 1 0", rows(list).get(3));
        assertEquals(false, refresh.isRefreshing());

        server.stop();
        overview.onRefresh();
        TestServer.idle();
        // A reload with the server stopped keeps the table from the last successful load.
        assertEquals("Marina Point 1 0", rows(list).get(3));
    }

    @Test
    public void expiredSessionToastsAndShowsNoTable() {
        // With no tokens every request is refused: the screen toasts the expired session and never
        // sets an adapter on the list.
        server.tokens().clear();
        OverviewActivity overview = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        TestServer.idle();
        assertEquals("Session has Expired, Please go restart app & login", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) overview.findViewById(R.id.overview_station_listview)).getAdapter());
    }

    private static List<String> rows(ListView list) {
        // Uses a fresh view for each position and joins the name and the two counts with spaces.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(text(row, R.id.station_name_textview) + " " + text(row, R.id.scooter_avail_textview)
                    + " " + text(row, R.id.scooter_low_batt_textview));
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
