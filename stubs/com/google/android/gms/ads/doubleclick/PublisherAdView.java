// Stand-in for the ad SDK's banner view (Google Mobile Ads), which is not served here.
// It only lets the app's layout and AdLoader run: it takes a request and shows no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {

    /**
     * Only this inflation constructor exists here, unlike the SDK view, which can also be built
     * from a Context alone.
     */
    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stand-in reaches no ad server, so the banner stays empty.
     */
    public void loadAd(PublisherAdRequest request) {
    }
}
