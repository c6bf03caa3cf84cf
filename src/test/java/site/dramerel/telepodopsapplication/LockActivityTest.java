/*
 * Checks that scanning a scooter code on the lock screen locks that scooter on the server, using
 * the shared `open` from the unlock test and `TestServer.scan`. The last `scan` argument is the
 * scan time in milliseconds, which drives the screen's rule that repeats within two seconds are
 * ignored. `locked` reads the scooter's "locked" flag straight from the server.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static site.dramerel.telepodopsapplication.UnlockActivityTest.open;
import static site.dramerel.telepodopsapplication.TestServer.scan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.LockActivity;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        // The session belongs to the driver account.
        TestServer.logIn("driver");
    }

    private boolean locked(String scooterId) {
        return server.scooters().get(scooterId).get("locked").getAsBoolean();
    }

    @Test
    public void scanLocksScooter() throws Exception {
        LockActivity activity = open(LockActivity.class);
        scan(activity, "D00003", 5000);
        assertTrue(locked("D00003"));
        // The toast names the scooter by number: D00003 shows as 3.
        assertEquals("Scooter 3 locked!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scansWithinTwoSecondsAreIgnoredAndRefusalIsSilent() throws Exception {
        // D00001 starts unlocked, so any lock that gets through would show up in its flag.
        server.scooters().get("D00001").addProperty("locked", false);
        LockActivity activity = open(LockActivity.class);
        scan(activity, "D00003", 5000);
        // 7000 is exactly 2000 ms after the accepted scan at 5000, so it is ignored and D00001
        // stays unlocked.
        scan(activity, "D00001", 7000);
        assertFalse(locked("D00001"));
        server.tokens().clear();
        // With the tokens cleared the server refuses the session. D00001 stays unlocked, and the
        // toast count of 1 (only the 5000 scan) shows the refusal added no toast.
        scan(activity, "D00001", 7001);
        assertFalse(locked("D00001"));
        assertEquals(1, ShadowToast.shownToastCount());
        server.stop();
        // 9002 is more than 2000 ms after 7001; with the server stopped, the scan still leaves
        // D00001 unlocked.
        scan(activity, "D00001", 9002);
        assertFalse(locked("D00001"));
    }
}
