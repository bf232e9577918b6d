package com.ellalio.mobilerepair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import example.api.AdIdServer;

import static org.robolectric.Shadows.shadowOf;

/** Android's part, which Robolectric hosts: the ad-id server, the activities asked for, the taps. */
final class Host {
    private static HttpServer adIdServer;

    /** Starts the ad-id server replacement once and points Java's proxy setting at it. */
    static void useAdIdServer() throws IOException {
        if (adIdServer == null) {
            adIdServer = AdIdServer.start(0);
        }
        useProxyPort(adIdServer.getAddress().getPort());
    }

    static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass until the activity asks for another one (null after 10 s of both clocks). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Starts the activity that an intent names, as Android would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().visible().get();
    }

    /** Opens the drawer with the toolbar's button. */
    static void openDrawer(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        frames(activity, 1000);
    }

    /** Opens the drawer and taps the entry at position. */
    static void tapDrawer(Activity activity, int position) {
        openDrawer(activity);
        shadowOf((ListView) activity.findViewById(R.id.fragment_navigation_drawer)).performItemClick(position);
        frames(activity, 1000);
    }

    static Bitmap bitmapOf(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets time pass, drawing the screen each frame as a device would: the drawer slides as it is drawn. */
    static void frames(Activity activity, long millis) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (long time = 0; time < millis; time += 16) {
            idle(16);
            screen.draw(canvas);
        }
    }
}
