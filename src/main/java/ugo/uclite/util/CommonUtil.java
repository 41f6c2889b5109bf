/*
 * Static helpers for screen units, image loading and section JSON. getJson and getStoredSections
 * both use Gson on a List<Section>, with a TypeToken so the generic element type survives reading
 * it back.
 */
package ugo.uclite.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import ugo.uclite.R;
import ugo.uclite.manager.PreferenceKeeper;
import ugo.uclite.model.Section;

public class CommonUtil {

    /**
     * Multiplies dp by the display density and rounds: 10 dp at density 2.625 is 26.25, returned
     * as 26.
     */
    public static int dpToPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void loadImageWithGlide(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static String getJson(List<Section> sections) {
        return new Gson().toJson(sections);
    }

    /**
     * The sections saved by the last good load, else the default sections that ship with the app.
     */
    public static List<Section> getStoredSections(Context context) {
        TypeToken<List<Section>> type = new TypeToken<List<Section>>() {
        };
        // A null preference means nothing has been saved, and only then is the bundled raw
        // resource read.
        String stored = PreferenceKeeper.getApiResponse();
        if (stored != null) {
            return new Gson().fromJson(stored, type.getType());
        }
        Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.default_sections));
        return new Gson().fromJson(reader, type.getType());
    }
}
