package com.ixlaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.ShadowCircularReveal;
import com.ixlaza.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program as a user would: the stub server, then the app from its launcher (SplashActivity), following
 * the screens it starts. Prints the screen it lands on (its visible texts) and saves a picture of it.
 * Run: mvn -B test -Dtest=StartApp [-Dstart.user=demo@example.com [-Dstart.password=demo1234]] [-Dstart.png=FILE]
 * Without start.user it starts as a guest; with it, the user signs in first (a returning user).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ShadowCircularReveal.class)
public class StartApp {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) app.login(user, System.getProperty("start.password", AppRule.DEMO_PASSWORD));

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started: " + screen.getClass().getSimpleName());
        // follow the screens each one starts, letting the server answer and the start animations run
        for (Intent next; (next = nextStarted(screen)) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("started: " + screen.getClass().getSimpleName());
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("== landed on " + screen.getClass().getSimpleName() + (user.isEmpty() ? " (guest)" : " (signed in as " + user + ")"));
        printTexts(root, "");

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Runs the screen for a few seconds (server answers, timers, animations), then the activity it started, if any. */
    private static Intent nextStarted(Activity screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    private static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text == null || text.length() == 0) text = ((TextView) v).getHint();
            if (text != null && text.toString().trim().length() > 0) System.out.println(indent + text.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
