/*
 * Stand-in for the host program (a device's launcher and screen): starts the ops server stand-in on
 * 127.0.0.1, points the app at it and launches SplashActivity under Robolectric, then follows each
 * activity the app starts and prints its class name and the texts of its visible TextViews. With
 * -Dhost.account=<id> -Dhost.password=<pw> it types them into the login screen and clicks login.
 * Not named *Test, so the default test run skips it; start it with
 *   mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dhost.account=admin -Dhost.password=admin123]
 */
package site.dramerel.telepodopsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.LoginActivity;
import site.dramerel.telepodopsapplication.activites.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final String ACCOUNT = System.getProperty("host.account");
    private static final String PASSWORD = System.getProperty("host.password", "");

    @Test
    public void run() throws Exception {
        OpsServer server = OpsServer.start(0);
        System.setProperty("telepod.server.url", server.url());
        System.out.println("ops server stand-in at " + server.url());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("site.dramerel.telepodopsapplication", SplashActivity.class.getName());
            boolean loggedIn = false;
            for (int screens = 0; intent != null && screens < 10; screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                settle();
                print(activity);
                if (activity instanceof LoginActivity && ACCOUNT != null && !loggedIn) {
                    loggedIn = true;
                    System.out.println("  > typing " + ACCOUNT + " and clicking login");
                    ((EditText) activity.findViewById(R.id.idInputEditText)).setText(ACCOUNT);
                    ((EditText) activity.findViewById(R.id.pwInputEditText)).setText(PASSWORD);
                    activity.findViewById(R.id.loginBtn).performClick();
                    settle();
                }
                intent = nextScreen(activity);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the app's IO threads answer and runs the main looper over 5 s of app time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The last activity of this app the screen started, skipping others (the permission request). */
    private static Intent nextScreen(Activity activity) {
        Intent next = null, started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next == null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                next = started;
            }
        }
        return next;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            CharSequence shown = field.getText().length() > 0 || field.getHint() == null ? field.getText() : field.getHint();
            String text = shown.toString().trim();
            if (!text.isEmpty()) System.out.println("   " + text.replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }
}
