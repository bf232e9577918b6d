/*
 * Prepares shared state and ad unit ids before the main screen opens. onCreate runs Init first,
 * because the logo sizing reads Utils.screenWidth. After a 1000 ms delay it picks a source: with a
 * network it posts to the server through a Volley queue, and otherwise it reads the saved reply.
 * The success path of parseJSONResponse and getSavedAdsId both load the shared interstitial, start
 * MainActivity and finish this activity. The error listener and both failure branches of
 * parseJSONResponse fall back to getSavedAdsId.
 */
package com.ellalio.mobilerepair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalio.mobilerepair.progressbar.DilatingDotsProgressBar;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
Activity class for Loading apps and initializing all
required variables & displays admob's full screen ad...
*/

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Init must run before the sizing below, which divides Utils.screenWidth.
        Init();
        DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) findViewById(R.id.progressBar);
        progressBar.showNow();
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // The logo is a square half the screen width, e.g. 540 px on a 1080 px wide screen.
        imageView.getLayoutParams().width = Utils.screenWidth / 2;
        imageView.getLayoutParams().height = Utils.screenWidth / 2;
        TextView txtPleaseWait = (TextView) findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);
        int SPLASH_TIME_OUT = 1000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The network check is made when the delay ends, not when the activity is created.
                if (Utils.isNetworkAvailable(SplashScreen.this)) {
                    getAdsId();
                } else {
                    getSavedAdsId();
                }
            }
        }, SPLASH_TIME_OUT);
    }
    //-------------------------------------------------------------------------------
    private void Init() {
        // The fonts and display metrics go into Utils statics that MainActivity reads later;
        // textBoxSize is one twelfth of the height, e.g. 160 px for 1920 px.
        Utils.font = Typeface.createFromAsset(getAssets(),Utils.fontName);
        Utils.fontGujarati = Typeface.createFromAsset(getAssets(),Utils.fontNameGujarati);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        Utils.screenWidth = displayMetrics.widthPixels;
        Utils.screenHeight = displayMetrics.heightPixels;
        Utils.textBoxSize = displayMetrics.heightPixels/12;
    }
    //-------------------------------------------------------------------------------
    private void getAdsId() {
        // A reply goes to parseJSONResponse, and any Volley error falls back to the saved ids.
        String url = "http://api.example/api/getAdmobIds";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseJSONResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            getSavedAdsId();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The only form field is package_name, set to this app's package, which getBody
                // encodes.
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;
            }

            // JsonObjectRequest sends its own JSON body and never reads getParams(): send those
            // as a form body instead.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                // Uri.Builder percent-encodes each pair, so getEncodedQuery yields a body such as
                // package_name=com.ellalio.mobilerepair; getBytes uses the platform default
                // charset.
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, String> param : getParams().entrySet()) {
                    form.appendQueryParameter(param.getKey(), param.getValue());
                }
                return form.build().getEncodedQuery().getBytes();
            }
        };
        getRequestQueue().add(jsonObjReq);
    }
    //-------------------------------------------------------------------------------
    private RequestQueue mRequestQueue;
    public RequestQueue getRequestQueue() {
        // lazy initialize the request queue, the queue instance will be
        // created when it is accessed for the first time
        if (mRequestQueue == null) {
            // Built from the application context, so the queue does not hold this activity, and
            // reused for later requests made by the same instance.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }
    //-------------------------------------------------------------------------------
    private void getSavedAdsId(){
        // The Utils ids are left as they were if nothing usable is saved; loadFullScreenAd then
        // skips the load for a null or empty id.
        Utils.getData(this);
        loadFullScreenAd();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }
    //-------------------------------------------------------------------------------
    // The shared interstitial, which InterstitialAdListener shows once it is loaded.
    private void loadFullScreenAd() {
        // Created with this activity as its context; InterstitialAdListener shows it as soon as it
        // loads, which may be after MainActivity has opened.
        Utils.interstitial = new InterstitialAd(this);
        Utils.interstitial.setAdUnitId(Utils.fullScreenIds1);
        Utils.interstitial.setAdListener(new InterstitialAdListener());
        if (!TextUtils.isEmpty(Utils.fullScreenIds1)) {
            Utils.interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
    //-------------------------------------------------------------------------------
    private class GetAdsIdTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Sent as the app_id form field of each post.
         */
        private String app_id = "0";
        private String responseString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... params) {
            try {
                // Set up HTTP post
                HttpClient httpClient = new DefaultHttpClient();
                // params[0] is the URL. The result is true only when the reply has a body, whose
                // text is kept in responseString; any exception gives false.
                HttpPost httpPost = new HttpPost(params[0]);
                // Add http post parameters
                List<NameValuePair> nameValuePair = new ArrayList<>(1);
                nameValuePair.add(new BasicNameValuePair("app_id", app_id));
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePair);
                entity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
                httpPost.setHeader("Accept", "application/json");
                httpPost.setEntity(entity);
                // Execute HTTP Post Request and get response from server
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    responseString = EntityUtils.toString(httpResponse.getEntity());
                    return true;
                }
                return false;
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Runs on the main thread; a body that is not JSON, or no body at all, falls back to
            // the saved ids.
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                try {
                    parseJSONResponse(new JSONObject(responseString));
                } catch (JSONException ex) {
                    getSavedAdsId();
                }
            } else {
                getSavedAdsId();
            }
        }
    }
    //-------------------------------------------------------------------------------
    private void parseJSONResponse(JSONObject responseObj) {
        try {
            // A missing status key throws JSONException, and a status other than success takes the
            // else branch; both fall back to the saved ids.
            if (responseObj.getString("status").equals("success")) {
                // Each absent key becomes an empty string rather than null, and the shown ad
                // loaders treat an empty string as no id.
                Utils.bannerIds1 = responseObj.has("banner1") ? responseObj.getString("banner1") : "";
                Utils.fullScreenIds1 = responseObj.has("interstitial1") ? responseObj.getString("interstitial1") : "";
                Utils.videoIds1 = responseObj.has("rewarded_video1") ? responseObj.getString("rewarded_video1") : "";
                Utils.bannerIds2 = responseObj.has("banner2") ? responseObj.getString("banner2") : "";
                Utils.fullScreenIds2 = responseObj.has("interstitial2") ? responseObj.getString("interstitial2") : "";
                Utils.videoIds2 = responseObj.has("rewarded_video2") ? responseObj.getString("rewarded_video2") : "";

                //Save Data for future use
                Utils.saveData(this, responseObj.toString());
                // The whole reply was saved, absent keys included, for getData to read on a later
                // offline start; the ad load and activity switch follow the same steps as
                // getSavedAdsId.
                loadFullScreenAd();
                // Intent to next activity
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                getSavedAdsId();
            }
        } catch (JSONException ex) {
            getSavedAdsId();
        }
    }
    //-------------------------------------------------------------------------------
}
