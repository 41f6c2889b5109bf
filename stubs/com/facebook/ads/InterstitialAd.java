// Stand-in for Meta Audience Network (see AudienceNetworkAds); the app only names this type.
package com.facebook.ads;

public class InterstitialAd {
}
