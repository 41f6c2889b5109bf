// Stand-in for Meta Audience Network (see AudienceNetworkAds): a placeholder native ad.
package com.facebook.ads;

public class NativeAd {
}
