/*
 * Checks the station details screen as opened from an Overview row. The station's scooters appear
 * both as grid tiles and as map markers, and tapping a tile or the locate button moves the camera.
 * Each tile's background depends on scooter status. The static map and assertCamera helpers are
 * shared with the scooter map test; map waits for the fragment's async callback by idling the main
 * looper. A stopped server shows a toast when the screen loads.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.OverviewActivity;
import site.dramerel.telepodopsapplication.activites.StationDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class StationDetailsActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("admin");
    }

    @Test
    public void stationScootersShowAsTilesAndMarkers() {
        StationDetailsActivity details = open(1); // Library Plaza
        GoogleMap map = map(details, R.id.station_scooter_map);
        RecyclerView grid = details.findViewById(R.id.station_scooter_recycle_grid);
        // Each tile reads number, status and battery with two decimals.
        assertEquals(List.of("4 Available 78.25", "5 Ops_PickUp 40.00"), tiles(grid));
        List<String> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) markers.add(m.getTitle() + " " + m.getPosition().latitude);
        // The station's own marker comes first, titled by name, followed by one marker per scooter
        // titled by number.
        assertEquals(List.of("Library Plaza 1.295", "4 1.2951", "5 1.2946"), markers);
        // The camera opens on the station at zoom 18.
        assertCamera(map, 1.2950, 103.7730);

        // Tapping the second tile, scooter 5, centres the camera on it and shows its marker's info
        // window; that marker is at index 2 because the station's marker is at index 0.
        tap(grid, grid.getChildAt(1));
        assertCamera(map, 1.2946, 103.7725);
        assertEquals(true, map.getMarkers().get(2).isInfoWindowShown());
        // The locate button brings the camera back to the station.
        details.findViewById(R.id.station_scooter_map_station_locate_button).performClick();
        assertCamera(map, 1.2950, 103.7730);

        server.stop();
        // A new screen from the same intent, with the server stopped, fails to load its scooters.
        Robolectric.buildActivity(StationDetailsActivity.class, details.getIntent()).setup();
        TestServer.idle();
        assertEquals("Unable to get scooter data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tileColourFollowsStatus() {
        // Moving D00006 into North Gate adds a Maintenance tile to that grid.
        server.scooters().get("D00006").addProperty("stationId", "DPT001"); // Maintenance
        RecyclerView grid = open(0).findViewById(R.id.station_scooter_recycle_grid); // North Gate
        assertEquals(List.of("1 Available 92.50", "2 BatteryLow 12.40", "3 InUse 55.00", "6 Maintenance 66.60"), tiles(grid));
        // Available is blue, BatteryLow orange, and both InUse and Maintenance grey.
        int[] backgrounds = {R.drawable.item_station_details_box_blue, R.drawable.item_station_details_box_orange,
                R.drawable.item_station_details_box_grey, R.drawable.item_station_details_box_grey};
        for (int i = 0; i < backgrounds.length; i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // getCreatedFromResId gives the drawable resource the background was loaded from.
            assertEquals(backgrounds[i], shadowOf(tile.getBackground()).getCreatedFromResId());
        }
    }

    /** Opens Overview, taps that row and starts the screen it asks for. */
    private static StationDetailsActivity open(int row) {
        // The row index picks the station in Overview's list; callers use 0 for North Gate and 1
        // for Library Plaza.
        OverviewActivity overview = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        TestServer.idle();
        ((ListView) overview.findViewById(R.id.overview_station_listview)).performItemClick(null, row, row);
        StationDetailsActivity details = Robolectric.buildActivity(StationDetailsActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        TestServer.idle();
        return details;
    }

    static GoogleMap map(FragmentActivity activity, int fragmentId) {
        // A one-slot array lets the lambda hand the map out, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        // The async callback runs only once the main looper is idled; without this, map[0] would
        // still be null.
        TestServer.idle();
        return map[0];
    }

    static void assertCamera(GoogleMap map, double lat, double lng) {
        LatLng target = map.getCameraPosition().target;
        assertEquals(lat, target.latitude, 1e-9);
        assertEquals(lng, target.longitude, 1e-9);
        // The zoom must be exactly 18, with no tolerance.
        assertEquals(18, map.getCameraPosition().zoom, 0);
    }

    private static List<String> tiles(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so
            // every tile must be on screen.
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            out.add(text(tile, R.id.item_station_details_scooter_num) + " " + text(tile, R.id.item_station_details_scooter_status)
                    + " " + text(tile, R.id.item_station_details_scooter_batt));
        }
        return out;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger down and up at the middle of a child of the grid. */
    private static void tap(RecyclerView grid, View child) {
        // The centre of the child in the grid's coordinates, taken from its layout bounds.
        float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the grid receives a tap
        // rather than a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
