// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain empty view. */
public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
