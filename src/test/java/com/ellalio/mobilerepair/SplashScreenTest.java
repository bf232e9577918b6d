/*
 * Robolectric tests of SplashScreen's ad-id handling. When online, the app asks the ad-id server
 * (reached through Java's HTTP proxy setting), saves the answer in the AuthPref preferences under
 * responseObj and fills the Utils ids. A failed answer, an answer without a status, an unreachable
 * server or no network fall back to the saved copy. Each case ends with MainActivity being
 * started.
 */
package com.ellalio.mobilerepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * A saved answer with status success and all six ids; the tests expect "b1" and "i1" from it.
     */
    private static final String SAVED = "{\"status\":\"success\",\"banner1\":\"b1\",\"interstitial1\":\"i1\","
            + "\"rewarded_video1\":\"v1\",\"banner2\":\"b2\",\"interstitial2\":\"i2\",\"rewarded_video2\":\"v2\"}";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void offline() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Host.nextStarted waits up to about 10 s; if it returns null, the test fails here with a
     * NullPointerException.
     */
    private static void splashStartsMain() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onlineTheServersIdsForThisPackageLandAndAreSaved() throws Exception {
        Host.useAdIdServer();
        splashStartsMain();
        assertEquals("ca-app-pub-0000000000000000/1000000001", Utils.bannerIds1);
        assertEquals("ca-app-pub-0000000000000000/1000000006", Utils.videoIds2);
        // The saved copy also holds ids from the answer beyond the two checked above.
        assertTrue(app().getSharedPreferences("AuthPref", 0).getString("responseObj", "").contains("1000000002"));
    }

    @Test
    public void aFailedAnswerOneWithoutStatusOrNoServerUseTheSavedIds() throws Exception {
        // A null body means that no server answers.
        for (final String body : new String[] {"{\"status\":\"failed\"}", "{\"banner1\":\"x\"}", null}) {
            Utils.saveData(app(), SAVED);
            // Cleared so that a "b1" seen afterwards can only have come from the saved copy.
            Utils.bannerIds1 = null;
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The bodies are ASCII, so their char length equals the number of bytes sent.
                exchange.sendResponseHeaders(200, body.length());
                exchange.getResponseBody().write(body.getBytes());
                exchange.close();
            });
            if (body != null) {
                server.start();
                Host.useProxyPort(server.getAddress().getPort());
            } else {
                // The socket is bound and then closed, leaving a port where nothing listens, so
                // the request fails.
                try (ServerSocket closed = new ServerSocket(0)) {
                    Host.useProxyPort(closed.getLocalPort());
                }
            }
            splashStartsMain();
            server.stop(0);
            // The body serves as the assertion message and names the failing case.
            assertEquals(body, "b1", Utils.bannerIds1);
        }
    }

    @Test
    public void offlineTheSavedIdsAreUsedWithoutARequest() throws Exception {
        Host.useAdIdServer();
        Utils.saveData(app(), SAVED);
        offline();
        splashStartsMain();
        assertEquals("b1", Utils.bannerIds1);
    }

    @Test
    public void aSavedCopyMissingAKeyOrNoneSavedLeavesTheIds() throws Exception {
        // The first run finds nothing saved and the second finds a saved copy without banner1.
        // Both runs must leave the ids as they were, even though that copy has interstitial1.
        offline();
        Utils.bannerIds1 = Utils.fullScreenIds1 = "old";
        splashStartsMain();
        Utils.saveData(app(), "{\"status\":\"success\",\"interstitial1\":\"i1\"}");
        splashStartsMain();
        assertEquals("old", Utils.bannerIds1);
        assertEquals("old", Utils.fullScreenIds1);
    }

    @Test
    public void theSharedInterstitialIsLoadedAndShown() throws Exception {
        offline();
        Utils.saveData(app(), SAVED);
        splashStartsMain();
        // Lets the posted load run before the check.
        Host.idle(100);
        assertTrue(Utils.interstitial.isLoaded());
        assertEquals("interstitial i1 shown", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDotsShowAndMove() {
        View dots = Robolectric.buildActivity(SplashScreen.class).setup().get().findViewById(R.id.progressBar);
        assertTrue(dots.isShown());
        Bitmap before = Host.bitmapOf(dots);
        // 300 ms is a third of the 900 ms cycle, so each dot's size has changed by then.
        Host.idle(300);
        assertFalse(Host.bitmapOf(dots).sameAs(before));
    }
}
