/*
 * Holds app-wide static state and helpers: display metrics and fonts filled by SplashScreen, the
 * share text, six ad unit ids and the shared interstitial. The ids start null and are set either
 * from a server reply or from the copy that saveData writes to private SharedPreferences and
 * getData reads back. The ad loaders in MainActivity, SplashScreen and showAdmobBanner read them.
 */
package com.ellalio.mobilerepair;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

/*
Globally used Variables are stored here...
*/

public class Utils {
    //All the Global Variables are declared here...
    public static String companyName = "©2015-2016 Example Group";
    public static String rightsReserved = "All Rights Reserved";

    /**
     * Zero until SplashScreen.Init stores the display size in pixels.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int textBoxSize;
    public static String fontName = "font/JosefinSans-Regular.ttf";
    public static Typeface font;
    public static String fontNameGujarati= "font/shruti.ttf";
    public static Typeface fontGujarati;

    public static String shareTitle = "Share Via";
    public static String shareMessage = ". Read and Share from here,\n\n";

    /**
     * Null until a reply or a saved copy is read; parseJSONResponse stores empty strings for keys
     * the reply lacks.
     */
    public static String bannerIds1 = null;
    public static String bannerIds2 = null;
    public static String fullScreenIds1 = null;
    public static String fullScreenIds2 = null;
    public static String videoIds1 = null;
    public static String videoIds2 = null;
    /**
     * Name of the preferences file that holds the saved reply under the key responseObj.
     */
    private static String AUTHENTICATION_PREF = "AuthPref";

    // shared interstitial ad shown by InterstitialAdListener once loaded
    public static InterstitialAd interstitial = null;

    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when there is an active network that reports connected; with no active
        // network, netInfo is null and the result is false.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Reads back what saveData stored. If nothing was saved or the text is not JSON, parsing
     * throws. getString throws on a missing key, so ids assigned before that key keep their new
     * values and the later ones stay unchanged; e.g. a reply without interstitial1 sets only
     * bannerIds1.
     */
    public static void getData(Context mContext) {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            String strData = preferences.getString("responseObj", null);
            JSONObject responseObj = new JSONObject(strData);

            if (responseObj.getString("status").equals("success")) {
                Utils.bannerIds1 = responseObj.getString("banner1");
                Utils.fullScreenIds1 = responseObj.getString("interstitial1");
                Utils.videoIds1 = responseObj.getString("rewarded_video1");
                Utils.bannerIds2 = responseObj.getString("banner2");
                Utils.fullScreenIds2 = responseObj.getString("interstitial2");
                Utils.videoIds2 = responseObj.getString("rewarded_video2");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveData(Context mContext, String responseObj) {
        // A null reply is ignored and the earlier copy is kept; apply writes asynchronously.
        if (responseObj != null) {
            SharedPreferences preferences = mContext.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            preferences.edit().putString("responseObj", responseObj).apply();
        }
    }

    /**
     * Adds a smart banner for bannerIds1 to the layout and loads it only when the id is not empty.
     * The layout is shown when the ad loads and hidden when it closes or fails to load; exceptions
     * during setup are only logged.
     */
    public static void showAdmobBanner(final LinearLayout adViewLayout, Context mContext) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    adViewLayout.setVisibility(View.GONE);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adViewLayout.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            };
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(bannerIds1);
            adViewLayout.addView(adView);
            if (!adView.getAdUnitId().equals("")) {
                adView.loadAd(adRequest);
            }
            adView.setAdListener(adListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
