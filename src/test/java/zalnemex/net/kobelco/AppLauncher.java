/*
 * Runs the app once on the host the way a device would start it and reports the screen the user
 * ends up on. The backend is started on a free port and its URLs go into system properties before
 * SplashActivity is built. The main looper is then pumped until the splash starts another screen
 * or 15 seconds pass. That screen, or the splash itself if none was started, has its texts printed
 * and is drawn into a 720×1280 bitmap, and the server is stopped in a finally block even when a
 * step fails.
 */
package zalnemex.net.kobelco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.BackendServer;
import zalnemex.net.kobelco.login.ui.SplashActivity;

/**
 * The start: runs the app in its host, as a device's launcher would. Starts the backend stand-in,
 * launches SplashActivity, lets it route, prints the visible texts of the screen it reaches and
 * saves a picture of it to target/screen.png. Not a test: run it with
 * {@code mvn test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take any free port, and the URL getters then report the one it
        // chose.
        BackendServer server = new BackendServer(0);
        server.start();
        // These are set before any activity exists, so the first request the app makes can already
        // read them.
        System.setProperty("kobelco.server", server.getServerUrl());
        System.setProperty("kobelco.geocoder", server.getGeocoderUrl());
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            long end = System.currentTimeMillis() + 15000;
            Intent next;
            // The loop ends on the first started intent or at the 15 s deadline. Idling the main
            // looper runs the splash's posted work, and the 50 ms sleep gives background threads
            // time to answer.
            while ((next = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // With no intent, the splash itself is the screen that gets printed and drawn.
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // visible() attaches the window, so the decor view has content to measure and
                // draw.
                screen = Robolectric.buildActivity(type, next).setup().visible().get();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(root);
            // Exact specs give the picture a fixed 720 by 1280 frame, and layout must follow
            // measure before draw can place anything.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children, so texts inside a GONE or
        // INVISIBLE group are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
