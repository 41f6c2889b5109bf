/*
 * Retrofit call that fetches the list of sections from /sections.json.
 */
package ugo.uclite.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import ugo.uclite.model.Section;

public interface GetAppListService {

    @GET("/sections.json")
    Call<List<Section>> getSections();

}
