package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        TestServer.logIn("support");
        assertEquals(SearchRescueActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void refusedSessionOpensLogin() {
        TestServer.app().getLocalSharedPref().storeAuthObj("not-a-live-token", "telepodadmin");
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
        assertEquals("failed valid session: HTTP 403", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerOpensLogin() {
        TestServer.logIn("admin");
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
