package ugo.uclite.util;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

    /**
     * Feature module name to the class name of its entry activity. This build ships no feature
     * module, so it is empty.
     */
    public static final Map<String, String> FEATURE_ENTRY_MAP = new HashMap<>();
}
