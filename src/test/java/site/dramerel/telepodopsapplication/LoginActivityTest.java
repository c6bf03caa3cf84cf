/*
 * Checks the login screen's version check, form validation and login against a fresh test server,
 * and where each account type is sent next. `open` builds the screen and waits for the version
 * answer. `type` fills in both fields, clicks login and idles. `logIn` also moves the clock 3 s so
 * the delayed start of the next screen runs. `next` reads the class of the intent the screen
 * started.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.LoginActivity;
import site.dramerel.telepodopsapplication.activites.OverviewActivity;
import site.dramerel.telepodopsapplication.activites.SearchRescueActivity;
import site.dramerel.telepodopsapplication.utils.LocalSharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private OpsServer server;
    private LoginActivity login;
    private Button button;

    @Before
    public void setUp() throws Exception {
        // No session is set up here; the tests log in through the screen itself.
        server = TestServer.fresh();
    }

    @Test
    public void rightCredentialsStoreTokenAndOpenOverview() {
        open();
        assertTrue(button.isEnabled());
        // Opening the screen checks the version, and an up-to-date app gets this toast with login
        // left enabled.
        assertEquals("Version is updated", ShadowToast.getTextOfLatestToast());

        logIn("admin", "admin123");
        LocalSharedPreferences prefs = TestServer.app().getLocalSharedPref();
        // The token stored in preferences is a key of the server's token table that maps to the
        // admin user.
        assertEquals("admin", server.tokens().get(prefs.getUserToken()));
        assertEquals("telepodadmin", prefs.getUserAccountType());
        assertEquals(OverviewActivity.class.getName(), next());
        // Robolectric's getNextStartedActivity removes the intent it returns, so null here means
        // exactly one screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    @Test
    public void customerSupportLoginOpensSearchRescueOnly() {
        open();
        logIn("support", "support123");
        // The support account is stored with type "CS_helper" and sent to search-and-rescue
        // instead of the overview.
        assertEquals("CS_helper", TestServer.app().getLocalSharedPref().getUserAccountType());
        assertEquals(SearchRescueActivity.class.getName(), next());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void outdatedVersionShowsDialogAndKeepsLoginOff() {
        // Raising the server's androidVersionCode to 2 makes the app count as outdated: a dialog
        // opens and login stays disabled.
        server.opsCommon().addProperty("androidVersionCode", 2);
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Version is outdated"));
        assertFalse(button.isEnabled());
    }

    @Test
    public void invalidFormShowsSaripaarErrorAndSendsNothing() {
        open();
        type("", "admin123");
        // Validation marks only the empty id; the valid password gets no error.
        assertEquals("This field is required", field(R.id.idInputEditText).getError().toString());
        assertNull(field(R.id.pwInputEditText).getError());

        // A 5-character password fails the 6-character minimum.
        type("admin", "12345");
        assertEquals("Password must have at least 6 characters",
                field(R.id.pwInputEditText).getError().toString());
        assertTrue(button.isEnabled());
        // The invalid forms never reached the server: no token was issued and no screen was
        // started.
        assertTrue(server.tokens().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongCredentialsToastLoginFailed() {
        open();
        logIn("admin", "wrong-password");
        assertEquals("Login Failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        // A failed login stores no token in preferences and leaves the button usable for another
        // try.
        assertNull(TestServer.app().getLocalSharedPref().getUserToken());
        assertTrue(server.tokens().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        button = login.findViewById(R.id.loginBtn);
        // Waits for the version check so the button state and toast are settled before a test
        // reads them.
        TestServer.idle();
    }

    private EditText field(int id) {
        return login.findViewById(id);
    }

    private void type(String id, String password) {
        field(R.id.idInputEditText).setText(id);
        field(R.id.pwInputEditText).setText(password);
        button.performClick();
        // Idles so the login request's answer is handled before the caller checks tokens or
        // toasts.
        TestServer.idle();
    }

    /** Types the pair, clicks login and waits out the 3 s before the next screen. */
    private void logIn(String id, String password) {
        type(id, password);
        // Moves the main looper's clock 3 s ahead so the delayed start of the next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private String next() {
        Intent intent = shadowOf(login).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
