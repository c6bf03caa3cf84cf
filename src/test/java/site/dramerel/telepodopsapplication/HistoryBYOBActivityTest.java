/*
 * Checks the BYOB trip history list: what each row shows, how a reused row is cleared, and how
 * pull-to-refresh reloads and stops its spinner. The default time zone is fixed to Asia/Singapore
 * before each test and put back afterwards, so the formatted times are the same on any machine.
 * `row` reads the six value views of one row into a string with a '|' after each value. `pull`
 * reaches the support library's private refresh listener by reflection to do what a swipe would
 * do.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.HistoryBYOBActivity;

@RunWith(RobolectricTestRunner.class)
public class HistoryBYOBActivityTest {
    /**
     * The machine's own zone, saved when the test object is built and put back in tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private OpsServer server;
    private HistoryBYOBActivity activity;
    private ListView list;
    private SwipeRefreshLayout swipe;

    @Before
    public void setUp() throws Exception {
        // Times are formatted in the default zone. For example, 1717200000 is 2024-06-01 00:00 UTC
        // and shows as "Sat 01-06-2024 08:00:00" at UTC+8.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
        server = TestServer.fresh();
        TestServer.logIn("byob");
        activity = Robolectric.buildActivity(HistoryBYOBActivity.class).setup().get();
        TestServer.idle();
        list = activity.findViewById(R.id.history_listview);
        swipe = activity.findViewById(R.id.history_swiperefresh);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Scooter, minutes, start, start pod, end, end pod of one row. */
    private String row(int position) {
        // A null convertView makes the adapter build a new row, so nothing from another position
        // is left in it.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.item_history_scooter_no_value, R.id.item_history_duration_value,
                R.id.item_history_start_time_value, R.id.item_history_start_station_value,
                R.id.item_history_end_time_value, R.id.item_history_end_station_value}) {
            // Every value, the last one included, is followed by '|', which is why the expected
            // strings end in '|'.
            out.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return out.toString();
    }

    /** Does what a pull on the list does: shows the spinner and tells the screen's listener. */
    private void pull() throws Exception {
        // `mListener` is a private field of the support SwipeRefreshLayout; this lookup depends on
        // that field name.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(swipe)).onRefresh();
        TestServer.idle();
    }

    @Test
    public void listsEveryTripWithMinutesTimesAndStationNames() {
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow the server's trip order; the duration is shown in minutes to two places.
        assertEquals("4|30.00|Thu 30-05-2024 00:26:40|North Gate|Thu 30-05-2024 00:56:40|Library Plaza|", row(0));
        assertEquals("7|15.00|Fri 31-05-2024 04:13:20|Marina Point|Fri 31-05-2024 04:28:20|Harbour Walk|", row(1));
        assertEquals("history loaded..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reusedRowShowsNothingOfTheEndedTripForARunningOne() throws Exception {
        // Adds a running trip for D00001 from pod "dpt002", given in lower case, starting at
        // 1717200000.
        EndBYOBActivityTest.runningTrip(server, "D00001", "dpt002", 1717200000);
        pull();
        // Row 0 (an ended trip) is passed as the convertView for row 2 (a running trip), to check
        // that the adapter blanks the end fields rather than keeping row 0's values.
        View reused = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) reused.findViewById(R.id.item_history_duration_value)).getText());
        assertEquals("", ((TextView) reused.findViewById(R.id.item_history_end_time_value)).getText());
        assertEquals("", ((TextView) reused.findViewById(R.id.item_history_end_station_value)).getText());
    }

    @Test
    public void pullReloadsAndSpinnerStopsEvenWithoutAnswer() throws Exception {
        JsonObject trip = EndBYOBActivityTest.runningTrip(server, "D00001", "dpt002", 1717200000);
        // Makes the added trip an ended one: 150 s gives 150 / 60 = 2.50 minutes and an end of
        // 08:02:30.
        trip.addProperty("endTime", 1717200150);
        trip.addProperty("duration", 150);
        // DPT009 matches no station, so its end pod is left blank.
        trip.addProperty("dStationId", "DPT009");
        pull();
        assertFalse(swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getCount());
        // Minutes to two places; a station id no station has leaves its pod blank.
        assertEquals("1|2.50|Sat 01-06-2024 08:00:00|Library Plaza|Sat 01-06-2024 08:02:30||", row(2));

        // A refused session (403) loads nothing; the spinner stops 5 s after the pull anyway.
        server.tokens().clear();
        pull();
        assertEquals("Session has Expired, Please go restart app & login", ShadowToast.getTextOfLatestToast());
        // After a refusal the spinner is still on once the requests settle; only the delayed stop
        // turns it off.
        assertTrue(swipe.isRefreshing());
        // Moves the main looper's clock 5 s ahead so the timed stop of the spinner runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getCount());

        server.stop();
        pull();
        // With the server stopped the pull fails and the three loaded rows stay.
        assertEquals(3, list.getAdapter().getCount());
    }
}
