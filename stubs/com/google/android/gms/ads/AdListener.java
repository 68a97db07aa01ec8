// Stand-in for the Google Mobile Ads library, whose ad service can't be reached here.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }
}
