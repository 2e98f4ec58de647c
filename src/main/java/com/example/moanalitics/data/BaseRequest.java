/*
 * Holds the four event values fixed at construction and turns them into a JSON object string for
 * the request body; each toJson call builds a fresh object.
 */
package com.example.moanalitics.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a generic analytics event (page view, custom event, push open). The module name is
 * sent only when there is one.
 */
public class BaseRequest {

    private static final String JSON_KEY_APP_ID = "ApplicationId";
    private static final String JSON_KEY_PLATFORM = "Platform";
    private static final String JSON_KEY_EVENT = "Event";
    private static final String JSON_KEY_MODULE = "ModuleName";

    private final int applicationId;
    private final String platform;
    private final String event;
    private final String moduleName;

    public BaseRequest(int applicationId, String platform, String event, String moduleName) {
        this.applicationId = applicationId;
        this.platform = platform;
        this.event = event;
        this.moduleName = moduleName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // The application id is sent as a JSON string, not a number: 42 becomes "42".
            json.put(JSON_KEY_APP_ID, String.valueOf(applicationId));
            // On Android, put with a null value removes the key, so a null platform or event is
            // left out of the JSON rather than sent as null.
            json.put(JSON_KEY_PLATFORM, platform);
            json.put(JSON_KEY_EVENT, event);
            if (moduleName != null) {
                json.put(JSON_KEY_MODULE, moduleName);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
