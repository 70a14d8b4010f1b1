// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, an ad service
// that is not rebuilt): the ads never fill. See NativeBannerAd.java.
package com.facebook.ads;

public interface Ad {
}
