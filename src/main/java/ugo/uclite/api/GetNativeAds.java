/*
 * Retrofit call that fetches native ad entries from /native_ad.json with an auth query.
 */
package ugo.uclite.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import ugo.uclite.model.UCNativeAd;

public interface GetNativeAds {

    @GET("/native_ad.json?auth=YOUR_AUTH_TOKEN")
    Call<List<UCNativeAd>> getNativeAd();
}
