/*
 * Static helper over the app's default SharedPreferences that stores a cached API response string,
 * a session counter and an app-rated flag. setContext must run before any other method, because
 * each of them gets its preferences from the stored context.
 */
package ugo.uclite.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceKeeper {

    private static Context context;

    public static void setContext(Context context) {
        PreferenceKeeper.context = context;
    }

    public static String getApiResponse(){
        // Returns null when no response has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("response", null);
    }

    public static void saveApiResponse(String response){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("response", response);
        editor.apply();

    }

    /**
     * Reads the count and writes it back plus one, so the first call stores 1. apply updates the
     * in-memory value at once and writes to disk in the background, so a read right after sees the
     * new count.
     */
    public static void appSessionUpdate(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("sessionCount", getAppSessionCount()+1);
        editor.apply();
    }

    public static int getAppSessionCount(){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("sessionCount", 0);
    }

    /**
     * putBoolean unboxes the argument, so passing null throws NullPointerException.
     */
    public static void updateAppRated(Boolean isAppRated){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isAppRated", isAppRated);
        editor.apply();
    }

    public static boolean isAppRated(){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAppRated", false);
    }

}
