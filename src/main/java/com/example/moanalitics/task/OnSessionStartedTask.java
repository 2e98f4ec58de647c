/*
 * Opens a session on the server: on its own thread it posts the app id and platform to the start
 * URL captured at construction. It then reads the reply and stores the id it extracts in the
 * shared SessionContext. TaskHandler marks the id IN_PROCESS before starting this task, so until
 * the task ends MoEventHandler treats a session as already begun.
 */
package com.example.moanalitics.task;

import android.util.Log;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.data.SessionContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

class OnSessionStartedTask implements Runnable {

    private static final String METHOD = "POST";
    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";
    private static final String JSON_KEY_APP_ID = "ApplicationId";
    private static final String JSON_KEY_PLATFORM = "Platform";
    /**
     * As a regex this is data": followed by an optional whitespace, a quote, any text, and a quote
     * and closing brace at the very end of the reply.
     */
    private static final String SESSION_ID_PATTERN = "data\":\\s?\".*\"\\}$";
    private static final String PATTERN_PREFIX = "data\":\\s?\"";
    private static final String PATTERN_SUFFIX = "\"\\}$";
    /**
     * Placeholder id that TaskHandler stores while the request is in flight; on an IOException
     * nothing replaces it.
     */
    static final String IN_PROCESS = "in_process";

    private SessionContext session;
    private final URL url;

    OnSessionStartedTask(SessionContext session) {
        this.session = session;
        // Taken now: the session's URL is set again by the next call before this task runs.
        this.url = session.getUrl();
    }

    @Override
    public void run() {
        synchronized (session) {
            Log.i(MoAnalytics.TAG, "OnSessionStartedTask Thread has started");
            DataOutputStream wr = null;
            try {
                HttpURLConnection conn = getConnection(session);
                wr = new DataOutputStream(conn.getOutputStream());
                String json = toJson(session);
                Log.i(MoAnalytics.TAG, "SessionContext=" + session);
                Log.i(MoAnalytics.TAG, "START_REQUEST_BODY:"+ json);
                // writeBytes keeps only the low eight bits of each char, so non-ASCII app ids are
                // not sent intact.
                wr.writeBytes(json);
                wr.flush();
                InputStream in = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();
                String inputLine;
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((inputLine = br.readLine()) != null)
                    buffer.append(inputLine);
                String response = buffer.toString();
                Log.i(MoAnalytics.TAG, "START_RESPONSE_BODY" +response);
                // A reply with no match stores null, so the next activity start tries to open a
                // session again.
                session.setSessionId(parseSessionId(response));
            } catch (IOException e) {
                Log.e(MoAnalytics.TAG, e.getMessage());
                // Legal under the session lock; it wakes one waiting thread, if any.
                session.notify();
            } finally {
                if (wr != null) {
                    try {
                        wr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private HttpURLConnection getConnection(SessionContext sessionContext) throws IOException {
        HttpURLConnection urlConnection = null;
        String protocol = url.getProtocol();
        if (TaskHandler.HTTP.equalsIgnoreCase(protocol))
            urlConnection = (HttpURLConnection) url.openConnection();
        else if (TaskHandler.HTTPS.equalsIgnoreCase(protocol))
            urlConnection = (HttpsURLConnection) url.openConnection();

        urlConnection.setRequestMethod(METHOD);
        urlConnection.setDoOutput(true);
        urlConnection.addRequestProperty(HEADER_NAME, HEADER_VALUE);
        return urlConnection;
    }

    private String toJson(SessionContext requestInfo) {
        // For app id 42 this gives {"ApplicationId": "42", "Platform": "android"}.
        return "{" + "\"" + JSON_KEY_APP_ID + "\": " + "\"" + requestInfo.getAppId() + "\", " + "\"" + JSON_KEY_PLATFORM + "\": \"android\"}";
    }

    /**
     * The match is greedy. For {"code":0,"data": "abc123"} it matches data": "abc123"}, and
     * stripping prefix and suffix leaves abc123. For {"data":"x","k":"y"} it leaves x","k":"y,
     * because the match runs to the final quote and brace.
     */
    private String parseSessionId(String response) {
        Pattern p = Pattern.compile(SESSION_ID_PATTERN);
        Matcher m = p.matcher(response);
        if (m.find()) {
            return m.group()
                    .replaceAll(PATTERN_PREFIX, "")
                    .replaceAll(PATTERN_SUFFIX, "");
        } else {
            return null;
        }
    }
}
