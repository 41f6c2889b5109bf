// Stand-in for Meta Audience Network (see AudienceNetworkAds): renders a plain "Ad" placeholder.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        return placeholder;
    }
}
