// Stand-in for the Google Mobile Ads library, whose ad service can't be reached here:
// a blank banner that reports itself loaded. It fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    private boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads a blank ad and reports it loaded, unless the view is paused or destroyed. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null && !paused) {
            adListener.onAdLoaded();
        }
    }

    /** Resumes the view. */
    public void resume() {
        paused = false;
    }

    /** Pauses the view; a paused view reports nothing. */
    public void pause() {
        paused = true;
    }

    /** Destroys the view: it drops its listener. */
    public void destroy() {
        adListener = null;
    }
}
