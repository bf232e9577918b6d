package com.ellalio.mobilerepair;

import com.google.android.gms.ads.AdListener;

/*

Interstitial ad listener that shows the shared interstitial once it is loaded

*/

final class InterstitialAdListener extends AdListener {

    @Override
    public void onAdLoaded(){
        // Utils.interstitial must be assigned before a load with this listener. The ad is shown as
        // soon as it is ready.
        if(Utils.interstitial.isLoaded()){
            Utils.interstitial.show();
        }
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
