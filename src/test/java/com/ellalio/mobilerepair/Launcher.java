package com.ellalio.mobilerepair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host (not part of the default test run):
 * mvn test -Dtest=Launcher -Dtaps=4,0 taps those drawer entries in order. After each step it prints
 * the activity in front and its title, and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private int step;

    @Test
    public void launch() throws Exception {
        Host.useAdIdServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = Host.start(launch);
        show(front, "launched");
        for (Intent next; (next = Host.nextStarted(front)) != null && next.getComponent() != null; ) {
            front = Host.start(next);
            show(front, "started");
        }
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                Host.tapDrawer(front, Integer.parseInt(tap.trim()));
                show(front, "tapped " + tap);
                Intent asked = shadowOf(front).getNextStartedActivity();
                if (asked != null) {
                    System.out.println("  asked for " + asked.toUri(0));
                }
            }
        }
    }

    private void show(Activity front, String what) throws Exception {
        CharSequence title = front instanceof MainActivity ? MainActivity.txtTitle.getText() : front.getTitle();
        System.out.println(what + ": " + front.getClass().getSimpleName() + " \"" + title + "\""
                + (front.isFinishing() ? " (finishing)" : ""));
        File file = new File("target/screens/" + (++step) + "-" + front.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Host.bitmapOf(front.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
