/*
 * Maps target keys from push data to activity class names and loads them with Class.forName,
 * falling back to the class stored under the default key.
 */
package com.talrafen.estore.push;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides mapping between notification message and the Activity which should be executed, when this message received.
 */
class TargetActivity {
    public static final String TAG = TargetActivity.class.getSimpleName();
    private Map<String, String> targetActivityMap = new HashMap<>();

    public TargetActivity() {
    }

    public Map<String, String> getTargetActivityMap() {
        return targetActivityMap;
    }

    /**
     * Adds the given targets and stores the default target under the "main" key.
     *
     * @param targetActivityMap
     * @param defaultTarget
     */
    public void setTargetActivityMap(Map<String, String> targetActivityMap, String defaultTarget) {
        // putAll merges into the existing entries, so keys from earlier calls stay unless they are
        // overwritten; the default is written last, so it replaces any "main" entry in the given
        // map.
        this.targetActivityMap.putAll(targetActivityMap);
        this.targetActivityMap.put(GlobalConstants.KEY_DEFAULT_ACTIVITY, defaultTarget);
    }

    public Class<?> getActivityClass(String target) {
        Class<?> clazz = null;
        Log.v(TAG, "From getActivityClass");
        if (targetActivityMap != null) {
            // With {tg1 -> SomeAct1, main -> MainAct}, target tg1 gives SomeAct1, while an unknown
            // or null target gives null here and then falls back to MainAct.
            String clazzName = targetActivityMap.get(target);
            Log.v(TAG, "CLAZZ: " + clazzName);
            try {
                if (clazzName == null)
                    clazzName = targetActivityMap.get(GlobalConstants.KEY_DEFAULT_ACTIVITY);
                Log.v(TAG, "Pre class for name");
                clazz = Class.forName(clazzName);
                Log.v(TAG, "Post class for name");
            } catch (ClassNotFoundException | NullPointerException e) {
                e.printStackTrace();
                try {
                    clazz = Class.forName(targetActivityMap.get(GlobalConstants.KEY_DEFAULT_ACTIVITY));
                } catch (ClassNotFoundException | NullPointerException err) {
                    err.printStackTrace();
                }
                Log.v(TAG, "returned class is " + clazz);
            }
        }
        // Callers get null when neither the target nor the default class can be loaded.
        return clazz;
    }
}
