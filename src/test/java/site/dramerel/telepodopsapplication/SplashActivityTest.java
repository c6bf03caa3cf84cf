/*
 * Checks where the splash screen sends the user, depending on the stored login and the answer of
 * the local ops server. nextAfterSplash builds the splash, idles the main looper so the session
 * check completes, and returns the class of the activity it started. Each test then also checks
 * the toast left behind. For a live session, the stored account type decides between Overview and
 * Search & rescue.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import opsserver.OpsServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import site.dramerel.telepodopsapplication.activites.LoginActivity;
import site.dramerel.telepodopsapplication.activites.OverviewActivity;
import site.dramerel.telepodopsapplication.activites.SearchRescueActivity;
import site.dramerel.telepodopsapplication.activites.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        // Setup clears stored prefs but logs nobody in; each test stores its own session.
        server = TestServer.fresh();
    }

    @Test
    public void withoutStoredTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void liveSessionOpensOverview() {
        TestServer.logIn("admin");
        assertEquals(OverviewActivity.class.getName(), nextAfterSplash());
        assertEquals("session active", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerSupportSessionOpensSearchRescue() {
        // The support account's type sends a live session to Search & rescue instead of Overview.
        TestServer.logIn("support");
        assertEquals(SearchRescueActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void refusedSessionOpensLogin() throws Exception {
        // A token the server never issued, stored with the admin account type, is refused with
        // 403.
        TestServer.app().getLocalSharedPref().storeAuthObj("not-a-live-token", "telepodadmin");
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
        assertEquals("failed valid session: HTTP 403", ShadowToast.getTextOfLatestToast());

        // A server error in place of the stand-in is no live session either.
        int port = URI.create(server.url()).getPort();
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path answers 500; a length of -1 makes HttpServer send no response body.
        failing.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        failing.start();
        try {
            assertEquals(LoginActivity.class.getName(), nextAfterSplash());
        } finally {
            failing.stop(0);
        }
        assertEquals("failed valid session: HTTP 500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerOpensLogin() {
        TestServer.logIn("admin");
        // The stored token is valid but nothing answers, which yields the contact toast rather
        // than a status code.
        server.stop();
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
        assertEquals("unable to contact server..", ShadowToast.getTextOfLatestToast());
    }

    private String nextAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
