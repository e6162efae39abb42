// Stand-in for the mobile ads SDK, which no registry here serves: only what ActivityLight calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A blank view that takes the ad slot at the banner's size; it loads nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
