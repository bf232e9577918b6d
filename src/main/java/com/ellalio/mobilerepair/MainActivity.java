/*
 * Hosts the app's main screen: it sizes the header widgets, wires the navigation drawer, and turns
 * drawer positions into fragment swaps or outside actions in displayView. Opening the menu or the
 * about page also starts a fresh interstitial load behind a blocking progress dialog, and the ad
 * callbacks close that dialog. The lifecycle overrides keep canShowAds in step with visibility, so
 * a load that finishes while the screen is paused or stopped is not shown. It relies on
 * SplashScreen having filled Utils with the font, the screen width and the ad unit id beforehand.
 */
package com.ellalio.mobilerepair;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ellalio.mobilerepair.about.AboutFragment;
import com.ellalio.mobilerepair.menu.MenuFragment;
import com.ellalio.mobilerepair.progressbar.DilatingDotsProgressBar;

/*
Main activity class that holds fragments...
*/

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener{

    /**
     * Static so that setActionbarTitle can retitle the screen from anywhere; it is null until
     * onCreate runs, and then holds the title view of the latest MainActivity created.
     */
    public static TextView txtTitle = null;
    /**
     * True during the 2000 ms after a first back press reaches appExit; a second press inside that
     * window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //------Initializing android widgets ,toolbar, etc.......
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // The logo is a square one third of the screen width, e.g. 360 by 360 px on a 1080 px wide
        // screen; Utils.screenWidth comes from SplashScreen.Init and is 0 if that never ran.
        imageView.getLayoutParams().width = Utils.screenWidth / 3;
        imageView.getLayoutParams().height = Utils.screenWidth / 3;
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setTypeface(Utils.font, Typeface.BOLD);
        textView.setSingleLine(true);
        // A marquee scrolls only while its view is selected, so selecting it here with single-line
        // text makes a long title scroll instead of wrapping.
        textView.setSelected(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        //------Initializing android widgets ,toolbar, etc.......
        try {
            setSupportActionBar(mToolbar);
            // getSupportActionBar() can return null; the catch only logs it, and the screen is
            // left without the home icon.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        //------Home Fragment as a default fragment.........
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        // Position 0 opens the menu at launch and, through showInterstitialAds, starts an ad load
        // right away.
        displayView(0);
        //------Home Fragment as a default fragment.........
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Maps a drawer position to an action: 0 and 4 swap in a fragment and request an interstitial,
     * 1 to 3 start other activities while the current fragment and title stay, 5 closes the
     * activity, and any other value only records the position.
     */
    private void displayView(int position) {
        //------On Navigation drawer selection, open specific fragment.........
        Fragment fragment = null;
        String actionbarTitle = getString(R.string.app_name);
        switch (position) {
            case 0:
                fragment = new MenuFragment();
                actionbarTitle = getResources().getString(R.string.nav_item_home);
                showInterstitialAds();
                break;
            case 1:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Utils.shareTitle);
                // The shared text is the app name, then shareMessage, then a store link built from
                // this package name.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) + Utils.shareMessage +
                        "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case 2:
                try {
                    // A failure to start the view intent, such as no app to handle the link, is
                    // only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                            ".com/store/apps/details?id=" + this.getPackageName())));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                            ".com/store/apps/developer?id=ExampleDeveloper")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                fragment = new AboutFragment();
                actionbarTitle = getResources().getString(R.string.nav_item_about);
                showInterstitialAds();
                break;
            case 5:
                finish();
                break;
            default:
                break;
        }
        // Recorded for every position, including the ones that open other apps, so the adapter's
        // selection follows the last tap.
        NavigationDrawerAdapter.selectedItem = position;
        //------On Navigation drawer selection, open specific fragment.........

        //------Replace corresponding fragment into container.........
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            txtTitle.setTypeface(Utils.font, Typeface.NORMAL);
            txtTitle.setText(actionbarTitle);
        }
        //------Replace corresponding fragment into container.........
    }
    //-------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. The double-press exit runs only when selectedItem is
        // -1; for any other value the press has no effect.
        if (FragmentDrawer.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            FragmentDrawer.mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (NavigationDrawerAdapter.selectedItem == -1) {
                appExit();
            }
        }
    }
    //-------------------------------------------------------------------------------
    protected void appExit() {
        // The first call sets the flag and shows a toast, and the posted runnable clears it 2000
        // ms later, so only a second press within that window finishes the activity.
        if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
    //-------------------------------------------------------------------------------
    public static void setActionbarTitle(String actionbarTitle) {
        // Needs onCreate to have run first, since txtTitle is null before then.
        txtTitle.setTypeface(Utils.font, Typeface.NORMAL);
        txtTitle.setText(actionbarTitle);
    }
    //-------------------------------------------------------------------------------
    private boolean canShowAds = true;

    /**
     * canShowAds is false from onPause or onStop until onResume or onRestart; onAdLoaded reads it,
     * so an ad does not open over a screen the user has left.
     */
    @Override
    protected void onStop() {
        canShowAds = false;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        canShowAds = true;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        canShowAds = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        canShowAds = false;
        super.onPause();
    }
    //-------------------------------------------------------------------------------
    private void showInterstitialAds() {
        // A full-screen translucent dialog with the dotted progress view blocks input while the ad
        // loads.
        final Dialog progressDialog = new Dialog(this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        // The user cannot back out of the dialog. An ad callback closes it, or no load starting.
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView txtPleaseWait = (TextView) progressDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);
        DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) progressDialog.findViewById(R.id.progressBar);
        progressBar.showNow();
        progressDialog.show();
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Each call makes a new ad and listener, so every switch to position 0 or 4 starts its
            // own load and its own dialog.
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The dialog is closed before the show check, so it goes away even when the ad
                    // is ready but canShowAds is false, e.g. after the user pressed home during
                    // the load.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (interstitialAd.isLoaded() && canShowAds) {
                        interstitialAd.show();
                    }
                }

                // Every other callback closes the dialog as well, so any outcome (failure, open,
                // click, close or impression) frees the screen; the isShowing check makes repeat
                // calls harmless.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdImpression();
                }
            };
            interstitialAd.setAdListener(adListener);
            // fullScreenIds1 is filled by SplashScreen, either from the server reply or from the
            // saved copy.
            interstitialAd.setAdUnitId(Utils.fullScreenIds1);
            // Load only when an id was supplied: it is null before any ids are known, and
            // parseJSONResponse stores "" for a missing key. With no load, the dialog closes.
            if (!TextUtils.isEmpty(interstitialAd.getAdUnitId())) {
                interstitialAd.loadAd(adRequest);
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            // Errors while building or loading the ad are only logged.
            ex.printStackTrace();
        }
    }
}
