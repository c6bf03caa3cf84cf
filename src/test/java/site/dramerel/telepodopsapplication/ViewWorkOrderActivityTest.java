/*
 * Robolectric tests of ViewWorkOrderActivity's map screen against the server from
 * TestServer.fresh, logged in as admin with location permissions granted. open builds the activity
 * and captures its GoogleMap through getMapAsync, so it must run before any helper that reads
 * activity or map. Markers are told apart by icon resource and named by title. fix feeds GPS fixes
 * through the Robolectric LocationManager with elapsed realtime advanced 6 s each, and showMe and
 * readComments work the screen's dialogs. The tests cover the ticked scooter sets, routing to a
 * tapped scooter, comments, Hunter's mode, the timed refetch, denied permission, failed fetches
 * and the admin drawer.
 */
package site.dramerel.telepodopsapplication;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.CreateWorkOrderActivity;
import site.dramerel.telepodopsapplication.activites.ViewWorkOrderActivity;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

@RunWith(RobolectricTestRunner.class)
public class ViewWorkOrderActivityTest {
    /**
     * markers(icon) matches getIcon().getResourceId() against these, splitting the map's markers
     * into the two scooter sets the dialog ticks and the route's arrowhead.
     */
    private static final int LOW = R.drawable.scooter_icon_42, PICK_UP = R.drawable.scooter_icon_44,
            ARROW = R.drawable.arrowhead2;
    private OpsServer server;
    private ViewWorkOrderActivity activity;
    private GoogleMap map;
    /**
     * Running elapsed-realtime total in nanoseconds; at() adds 6 s per location, for last-known
     * and simulated fixes alike, so each test's fixes keep rising.
     */
    private long elapsed;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("admin");
        // Granted before every test; the permission test denies them again before opening.
        shadowOf(TestServer.app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    @Test
    public void workOrderJob() {
        open();
        assertEquals("[D00002, D00008]", ids(LOW));
        assertEquals("[D00005]", ids(PICK_UP));
        // After open the first fetch has answered, so the loading overlay is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        // Each showMe toggles one entry: 0 drops the low set, 1 drops the pick-up set, and the
        // second pass ticks both back.
        showMe(0);
        assertEquals("[]", ids(LOW));
        assertEquals("[D00005]", ids(PICK_UP));
        showMe(1);
        assertEquals("[]", ids(PICK_UP));
        showMe(0);
        assertEquals("[D00002, D00008]", ids(LOW));
        showMe(1);

        fix(1.2960, 103.7740, 0);
        assertEquals(new LatLng(1.2960, 103.7740), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        Marker scooter = marker("D00002");
        map.performMarkerClick(scooter);
        // Idling runs the route answer, which GoogleDirection posts to the main looper; the route
        // it draws is just the fix and the scooter.
        TestServer.idle();
        assertEquals(View.VISIBLE, view(R.id.routingInfoLayout).getVisibility());
        assertEquals("Target:D00002", ((TextView) view(R.id.targetTextView)).getText().toString());
        List<Polyline> lines = map.getPolylines();
        assertEquals(1, lines.size());
        assertEquals(List.of(new LatLng(1.2960, 103.7740), scooter.getPosition()), lines.get(0).getPoints());
        assertEquals(Color.RED, lines.get(0).getColor());
        Marker arrow = markers(ARROW).get(0);
        assertEquals(scooter.getPosition(), arrow.getPosition());
        float[] bearing = new float[2];
        // distanceBetween writes the distance into bearing[0] and the initial bearing from the fix
        // to 1.2989, 103.7752 into bearing[1]; the arrow must be turned to within half a degree of
        // that.
        Location.distanceBetween(1.2960, 103.7740, 1.2989, 103.7752, bearing);
        assertEquals(bearing[1], arrow.getRotation(), 0.5);
        // D00002 already holds one comment on the server before anything is typed.
        assertEquals("[Rear light loose]", readComments());

        ((EditText) view(R.id.commentEditText)).setText("Tyre flat");
        // Typing text shows the submit button; submitting stores the comment as the second entry
        // with the logged-in operator and hides the button again.
        assertEquals(View.VISIBLE, view(R.id.commentSubmitBtn).getVisibility());
        click(R.id.commentSubmitBtn);
        assertEquals("[Rear light loose, Tyre flat]", readComments());
        JsonArray stored = server.comments().get("D00002");
        assertEquals("Tyre flat", stored.get(1).getAsJsonObject().get("comment").getAsString());
        assertEquals("admin", stored.get(1).getAsJsonObject().get("operatorId").getAsString());
        assertEquals(View.GONE, view(R.id.commentSubmitBtn).getVisibility());

        // A tap on the map away from any marker closes the routing panel.
        map.performMapClick(new LatLng(1.29, 103.77));
        assertEquals(View.GONE, view(R.id.routingInfoLayout).getVisibility());

        Button hunter = (Button) view(R.id.driverModeBtn);
        // Entering Hunter's mode keeps the camera on the last fix and zooms to 18; leaving zooms
        // out to 14, not back to the earlier 15.
        click(R.id.driverModeBtn);
        assertEquals("Exit\nHunter's Mode", hunter.getText().toString());
        assertEquals(new LatLng(1.2960, 103.7740), map.getCameraPosition().target);
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        click(R.id.driverModeBtn);
        assertEquals("Start\nHunter's Mode", hunter.getText().toString());
        assertEquals(14f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void lastKnownFixThenUpdatesFollowTheSelectedScooter() {
        // Set before open, so the centring at zoom 15 comes from the last known fix with no update
        // yet received.
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(1.2960, 103.7740, 0));
        open();
        assertEquals(new LatLng(1.2960, 103.7740), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        Marker scooter = marker("D00005");
        map.performMarkerClick(scooter);
        TestServer.idle();
        // Zoom after selecting the scooter; the next fix must turn the camera to its bearing
        // without changing this.
        float zoom = map.getCameraPosition().zoom;
        fix(1.2950, 103.7730, 90);
        // The route is redrawn from the new fix, and the old line and arrow are replaced rather
        // than added to.
        assertEquals(List.of(new LatLng(1.2950, 103.7730), scooter.getPosition()), map.getPolylines().get(0).getPoints());
        assertEquals(1, map.getPolylines().size());
        assertEquals(1, markers(ARROW).size());
        assertEquals(90f, map.getCameraPosition().bearing, 0);
        assertEquals(zoom, map.getCameraPosition().zoom, 0);
        // 0.00005° of latitude is about 5.6 m; the route still starts at the previous fix, so a
        // move this small does not redraw it.
        fix(1.29505, 103.7730, 0);
        assertEquals(new LatLng(1.2950, 103.7730), map.getPolylines().get(0).getPoints().get(0));

        click(R.id.driverModeBtn);
        // In Hunter's mode each fix moves the camera onto it at zoom 19 with the fix's bearing.
        fix(1.2940, 103.7720, 180);
        assertEquals(new LatLng(1.2940, 103.7720), map.getCameraPosition().target);
        assertEquals(19f, map.getCameraPosition().zoom, 0);
        assertEquals(180f, map.getCameraPosition().bearing, 0);

        // Unticking the pick-up set while D00005 is the target also clears its route and arrow.
        showMe(1);
        assertEquals(0, map.getPolylines().size());
        assertEquals("[]", ids(PICK_UP));
        assertTrue(markers(ARROW).isEmpty());
    }

    @Test
    public void everyTwentySecondsAFixRefetchesTheTickedSets() throws Exception {
        open();
        showMe(0);
        // These server changes are not shown by the fix that follows them.
        server.scooters().get("D00001").addProperty("status", "BatteryLow");
        server.scooters().get("D00004").addProperty("status", "Ops_PickUp");
        fix(1.2960, 103.7740, 0);
        assertEquals("[D00005]", ids(PICK_UP));
        // The screen times the refetch by the wall clock: set its last fetch 20 s back.
        Field last = ViewWorkOrderActivity.class.getDeclaredField("lastScooterFetchTime");
        last.setAccessible(true);
        last.setLong(activity, last.getLong(activity) - 20000);
        // This fix refetches: D00004 joins the pick-up set, the unticked low set stays empty, and
        // re-ticking it brings back D00002 and D00008 without D00001.
        fix(1.2950, 103.7740, 0);
        assertEquals("[D00004, D00005]", ids(PICK_UP));
        assertEquals("[]", ids(LOW));
        showMe(0);
        assertEquals("[D00002, D00008]", ids(LOW));
    }

    @Test
    public void withoutLocationATapRoutesNothing() {
        // Denial overrides the grant from setUp; the screen toasts, keeps my-location off and asks
        // for coarse then fine location.
        shadowOf(TestServer.app()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        open();
        assertEquals("Permission for geo-location not enabled", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isMyLocationEnabled());
        assertEquals(List.of(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A fix still arrives, yet tapping a scooter shows no panel or route, and the Hunter's
        // mode button does not switch.
        fix(1.2960, 103.7740, 0);
        map.performMarkerClick(marker("D00002"));
        TestServer.idle();
        assertEquals(View.GONE, view(R.id.routingInfoLayout).getVisibility());
        assertEquals(0, map.getPolylines().size());
        click(R.id.driverModeBtn);
        assertEquals("Start\nHunter's Mode", ((Button) view(R.id.driverModeBtn)).getText().toString());
    }

    @Test
    public void commentsFollowTheTappedScooter() {
        open();
        fix(1.2960, 103.7740, 0);
        map.performMarkerClick(marker("D00002"));
        TestServer.idle();
        // Tapping a second scooter retargets and leaves a single route line.
        map.performMarkerClick(marker("D00008"));
        TestServer.idle();
        assertEquals("Target:D00008", ((TextView) view(R.id.targetTextView)).getText().toString());
        assertEquals(1, map.getPolylines().size());
        // Reset first, so a null latest dialog means this click opened none for D00008.
        ShadowAlertDialog.reset();
        click(R.id.showCommentBtn);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        EditText comment = (EditText) view(R.id.commentEditText);
        // Emptying the field again hides the submit button.
        comment.setText("x");
        comment.setText("");
        assertEquals(View.GONE, view(R.id.commentSubmitBtn).getVisibility());
    }

    @Test
    public void failedFetches() {
        // With this stored auth object the fetches fail quietly: no markers, the loading overlay
        // stays up and no toast appears.
        TestServer.app().getLocalSharedPref().storeAuthObj("stale", "telepodadmin");
        open();
        assertEquals(0, map.getMarkers().size());
        assertEquals(View.VISIBLE, view(R.id.loadingLayout).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // With the server stopped the request itself fails: the overlay is hidden and the
        // app_error string is toasted.
        server.stop();
        open();
        assertEquals(0, map.getMarkers().size());
        assertEquals(View.INVISIBLE, view(R.id.loadingLayout).getVisibility());
        assertEquals(activity.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createWorkOrderOpensFromTheAdminDrawer() throws Exception {
        // menuItemId is static, so it is set on the class with a null target, before open builds
        // the drawer.
        Field current = MaterialDrawer.class.getDeclaredField("menuItemId");
        current.setAccessible(true);
        current.setInt(null, 9);
        open();
        RecyclerView items = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        View item = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Create work order", ((TextView) item.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name)).getText().toString());
        item.performClick();
        // Advances the main looper 200 ms so work the click posted with a delay runs before the
        // started intent is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateWorkOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        CreateWorkOrderActivity create = Robolectric.buildActivity(CreateWorkOrderActivity.class, next).setup().get();
        TestServer.idle();
        assertNotNull(create.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout));
        assertEquals(1, ((ViewGroup) create.getToolbar().getParent()).getChildCount());
    }

    /**
     * Idles once so the first fetches answer, asks the map fragment for its map, and idles again
     * so the async callback sets map; calling open again replaces both activity and map.
     */
    private void open() {
        activity = Robolectric.buildActivity(ViewWorkOrderActivity.class).setup().get();
        TestServer.idle();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.workorder_map))
                .getMapAsync(m -> map = m);
        TestServer.idle();
    }

    /** A GPS fix 6 s after the last one, as the fused location stand-in passes them on. */
    private void fix(double lat, double lng, float bearing) {
        // simulateLocation hands the fix to the registered listeners; idling then runs whatever
        // the screen posted in reply.
        shadowOf(locations()).simulateLocation(at(lat, lng, bearing));
        TestServer.idle();
    }

    private Location at(double lat, double lng, float bearing) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        location.setTime(System.currentTimeMillis());
        // Elapsed time rises 6 s per call whatever the wall clock, which setTime still uses.
        location.setElapsedRealtimeNanos(elapsed += 6_000_000_000L);
        return location;
    }

    private LocationManager locations() {
        return (LocationManager) TestServer.app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Ticks or unticks an entry of the "Show me..." dialog and closes it. */
    private void showMe(int position) {
        click(R.id.statusBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title check makes sure the latest dialog is the filter and not an earlier one.
        assertEquals("Show me...", shadowOf(dialog).getTitle().toString());
        ListView list = dialog.getListView();
        // performItemClick takes the row's view, its position and an id; the position is passed as
        // the id too.
        list.performItemClick(list.getChildAt(position), position, position);
        dialog.dismiss();
        TestServer.idle();
    }

    private String readComments() {
        // Reset so the latest dialog is the one this click opens, not an earlier comment list.
        ShadowAlertDialog.reset();
        assertEquals(View.VISIBLE, view(R.id.showCommentBtn).getVisibility());
        click(R.id.showCommentBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.commentListView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter rather than read from the list's children, so
            // rows not laid out still count.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.commentTextView)).getText().toString());
        }
        dialog.dismiss();
        TestServer.idle();
        // List.toString gives the bracketed, comma-separated form the asserts compare.
        return texts.toString();
    }

    /** Clicks a bound view and idles, which also lets ButterKnife's debouncer take the next click. */
    private void click(int id) {
        view(id).performClick();
        TestServer.idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private List<Marker> markers(int icon) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            if (m.getIcon().getResourceId() == icon) found.add(m);
        }
        return found;
    }

    private String ids(int icon) {
        List<String> ids = new ArrayList<>();
        for (Marker m : markers(icon)) ids.add(m.getTitle());
        // Sorted so the string does not depend on the order the markers were added.
        Collections.sort(ids);
        return ids.toString();
    }

    private Marker marker(String id) {
        for (Marker m : map.getMarkers()) {
            if (id.equals(m.getTitle())) return m;
        }
        // Null when no marker carries that title.
        return null;
    }
}
