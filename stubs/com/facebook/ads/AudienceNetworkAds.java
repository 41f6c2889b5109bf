// Stand-in for Meta Audience Network, whose served SDK is a dex the JVM cannot load.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        public void initialize() {
        }
    }
}
