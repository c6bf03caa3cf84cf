/*
 * Robolectric tests of the navigation drawer. Each test builds a screen with the drawer, reads its
 * row names from the RecyclerView found in the window, clicks rows by name and checks the screen
 * each click starts. The account type stored by logIn, or set directly in the shared preferences,
 * decides which rows appear, and each list ends with Logout.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import site.dramerel.telepodopsapplication.activites.*;

/** The drawer that MaterialDrawer builds on each screen, per stored account type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DrawerTest {
    /**
     * The screen last built by drawerItems. click taps rows in this screen's drawer and reads what
     * it started, so drawerItems must run first.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void adminItemsOpenTheirScreens() {
        Map<String, Class<?>> items = new LinkedHashMap<>();
        items.put("Overview", OverviewActivity.class);
        items.put("Create work order", CreateWorkOrderActivity.class);
        items.put("View work order", ViewWorkOrderActivity.class);
        items.put("Unlock", UnlockActivity.class);
        items.put("Lock", LockActivity.class);
        items.put("Pick distribute", PickDistributeActivity.class);
        items.put("Drop distribute", DropDistributeActivity.class);
        items.put("Change status", ChangeStatusActivity.class);
        items.put("Search & rescue", SearchRescueActivity.class);
        items.put("Force trip complete", ForceTripCompleteActivity.class);
        items.put("Customer support", CustomerSupportActivity.class);
        assertItemsOpen("admin", items);
    }

    @Test
    public void byobItemsOpenTheirScreens() {
        Map<String, Class<?>> items = new LinkedHashMap<>();
        items.put("Overview", OverviewActivity.class);
        items.put("BYOB information", InformationBYOBActivity.class);
        items.put("Start BYOB", StartBYOBActivity.class);
        items.put("End BYOB", EndBYOBActivity.class);
        items.put("BYOB history", HistoryBYOBActivity.class);
        assertItemsOpen("byob", items);
    }

    @Test
    public void otherAccountTypesGetTheirItems() {
        // Driver and student get the same list, with View work order near the end instead of after
        // Create work order as for admin.
        List<String> ops = List.of("Overview", "Unlock", "Lock", "Pick distribute", "Drop distribute",
                "Change status", "Search & rescue", "View work order", "Logout");
        TestServer.logIn("driver");
        assertEquals(ops, drawerItems());
        TestServer.logIn("student");
        assertEquals(ops, drawerItems());
        TestServer.logIn("support");
        assertEquals(List.of("Search & rescue", "Force trip complete", "Customer support", "Logout"),
                drawerItems());
        // A stored type that matches none of the types above, here with no token, leaves only
        // Logout.
        TestServer.app().getLocalSharedPref().storeAuthObj(null, "guest");
        assertEquals(List.of("Logout"), drawerItems());
    }

    @Test
    public void logoutClearsSessionAndReturnsThroughSplashToLogin() {
        TestServer.logIn("driver");
        // Builds a screen so that click has a drawer to tap.
        drawerItems();
        Intent splash = click("Logout");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertNull(TestServer.app().getLocalSharedPref().getUserToken());
        assertNull(TestServer.app().getLocalSharedPref().getUserAccountType());

        // Built from the logout intent with nothing stored, the splash screen goes on to login
        // once its pending work has run.
        Activity next = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        TestServer.idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The drawer lists the items then Logout; the current item (Overview at first) starts nothing,
     * every other one its screen on a cleared task, and Overview once another item was picked.
     */
    private void assertItemsOpen(String account, Map<String, Class<?>> items) {
        TestServer.logIn(account);
        List<String> names = new ArrayList<>(items.keySet());
        names.add("Logout");
        assertEquals(names, drawerItems());
        assertNull(click("Overview"));
        // names holds the items followed by Logout, so subList(1, items.size()) skips Overview at
        // index 0 and Logout at the last index. With admin's eleven items that covers indexes 1 to
        // 10.
        for (String name : names.subList(1, items.size())) {
            Intent intent = click(name);
            assertEquals(name, items.get(name).getName(), intent.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        }
        assertEquals(OverviewActivity.class.getName(), click("Overview").getComponent().getClassName());
    }

    /** Opens a screen with the drawer and reads the names of its rows. */
    private List<String> drawerItems() {
        // A new CreateWorkOrderActivity on each call makes the drawer reflect the account type
        // stored just before.
        screen = Robolectric.buildActivity(CreateWorkOrderActivity.class).setup().get();
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            String text = text(row);
            // A row with no visible TextView gives an empty name and is left out.
            if (!text.isEmpty()) names.add(text);
        }
        return names;
    }

    /** Taps the row, waits out the drawer's click delay and returns the screen started, if any. */
    private Intent click(String name) {
        for (View row : rows()) {
            // Every row with that name is clicked, not just the first one.
            if (text(row).equals(name)) row.performClick();
        }
        // Advancing the main looper by 200 ms lets the delayed navigation run before the started
        // intent is read. A null result means nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(screen).getNextStartedActivity();
    }

    private List<View> rows() {
        // Only the RecyclerView's attached children are read, which are the rows laid out. The
        // h1000dp qualifier on the class makes the screen tall so that more rows get laid out.
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View row) {
        TextView name = find(row, TextView.class);
        return name == null ? "" : name.getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks a view before its children and returns the first visible
        // view of the type. An invisible match is passed over, but its children are still
        // searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
