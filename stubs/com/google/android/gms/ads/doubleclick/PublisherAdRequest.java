// Stand-in for the ad SDK's request (Google Mobile Ads), which is not served here.
// It carries nothing: the stand-in banner sends no request anywhere.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    /**
     * This Builder has no setters, unlike the SDK's, so every request it builds is empty.
     */
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
