package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.dramerel.telepodopsapplication.activites.LoginActivity;
import site.dramerel.telepodopsapplication.activites.OverviewActivity;
import site.dramerel.telepodopsapplication.activites.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void withoutStoredTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void liveSessionOpensOverview() {
        TestServer.logIn("admin");
        assertEquals(OverviewActivity.class.getName(), nextAfterSplash());
    }

    private String nextAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
