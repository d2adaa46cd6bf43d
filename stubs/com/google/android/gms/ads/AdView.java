// Stand-in for the AdMob SDK (Google Mobile Ads), which is not rebuilt here: it never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No fill: the banner shows nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
