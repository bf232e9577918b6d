/*
 * Robolectric tests of MainActivity, which drive it with drawer taps, back presses and ad
 * callbacks through Host. They then check the shown fragment, the title, the started intents, the
 * toasts, the dialogs and the "Ads" log. The drawer positions used are 1 share, 2 rate, 3 more
 * apps, 4 about and 5 exit. Some tests set static Utils ad ids before building the activity, so
 * that the ids are in place when it starts.
 */
package com.ellalio.mobilerepair;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalio.mobilerepair.about.AboutFragment;
import com.ellalio.mobilerepair.menu.MenuFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "https://play.google.com/store/apps/";

    private static MainActivity start() {
        // setup runs create, start and resume, and visible attaches the window so views are laid
        // out and taps reach them.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeAndAboutShowTheirScreensAndTitles() {
        MainActivity main = start();
        assertTrue(shown(main) instanceof MenuFragment);
        assertEquals("Home", text(main, R.id.txtTitle));
        // Position 4 replaces the body with the about screen and its title.
        Host.tapDrawer(main, 4);
        assertTrue(shown(main) instanceof AboutFragment);
        assertEquals("About", text(main, R.id.txtTitle));
        assertEquals("Mobile Repair", text(main, R.id.txtAppName));
        assertEquals("©2015-2016 Example Group", text(main, R.id.txtCompanyName));
        assertEquals("All Rights Reserved", text(main, R.id.txtRightsReserved));
        MainActivity.setActionbarTitle("Repairs");
        assertEquals("Repairs", text(main, R.id.txtTitle));
    }

    @Test
    public void shareRateAndMoreAppsAskForTheirIntentsAndExitFinishes() {
        MainActivity main = start();
        // Position 1 starts a chooser whose EXTRA_INTENT carries the share text: the app name, the
        // message, then the store link for this package.
        Host.tapDrawer(main, 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Utils.shareTitle, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Mobile Repair" + Utils.shareMessage + STORE + "details?id=com.ellalio.mobilerepair",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Host.tapDrawer(main, 2);
        assertEquals(STORE + "details?id=com.ellalio.mobilerepair", shadowOf(main).getNextStartedActivity().getDataString());
        Host.tapDrawer(main, 3);
        assertEquals(STORE + "developer?id=ExampleDeveloper", shadowOf(main).getNextStartedActivity().getDataString());
        // The share, rate and more-apps taps only start intents, so the body and the title stay on
        // Home.
        assertEquals("Home", text(main, R.id.txtTitle));
        Host.tapDrawer(main, 5);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity main = start();
        Host.openDrawer(main);
        assertTrue(FragmentDrawer.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // With the drawer open, the first back press only closes it; frames lets the slide finish.
        main.onBackPressed();
        Host.frames(main, 1000);
        assertFalse(FragmentDrawer.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // Clears the recorded drawer choice, which is the state the double-press exit is checked
        // from.
        NavigationDrawerAdapter.selectedItem = -1;
        main.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        // 2100 ms outlasts the two-second window, so the next press counts as a first press again
        // and does not finish; only the press right after it does.
        Host.idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homesBannerShowsOnceLoadedAndGoesOnAFailureOrAClose() {
        // Set before the activity is built so that its home banner has an id to load.
        Utils.bannerIds1 = "b1";
        MainActivity main = start();
        Host.idle(100);
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.adViewLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdListener listener = ((AdView) banner.getChildAt(0)).getAdListener();
        listener.onAdFailedToLoad(0);
        assertEquals(View.GONE, banner.getVisibility());
        listener.onAdLoaded();
        listener.onAdClosed();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void thePleaseWaitDialogClosesOnTheAdsLoadAndTheAdShowsOnlyInFront() {
        Utils.fullScreenIds1 = "i1";
        // create alone already shows the please-wait dialog, before the activity is started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.start().resume();
        // Lets the posted interstitial load finish, which closes the dialog and shows the ad once.
        Host.idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // Called directly as the listener, with a null view. The activity then pauses, and after
        // that no new dialog shows and no further ad is logged.
        controller.get().onDrawerItemSelected(null, 4);
        controller.pause();
        Host.idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void withNoInterstitialIdThePleaseWaitDialogClosesAtOnce() {
        // Both null and an empty id count as no interstitial, so the dialog is already closed when
        // create returns.
        for (String id : new String[] {null, ""}) {
            Utils.fullScreenIds1 = id;
            Robolectric.buildActivity(MainActivity.class).create();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
