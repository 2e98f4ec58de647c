/*
 * Closes the current session on the server: on its own thread it posts the session id as {"id":
 * ...} to the finish URL captured at construction, then clears the id once a reply is read.
 * Holding the session lock keeps it from running alongside the other tasks that share this
 * SessionContext.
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

import javax.net.ssl.HttpsURLConnection;

class OnSessionFinishedTask implements Runnable {

    private static final String METHOD = "POST";
    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";

    private SessionContext sessionContext;
    private final URL url;

    OnSessionFinishedTask(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
        // Taken now: the session's URL is set again by the next call before this task runs.
        this.url = sessionContext.getUrl();
    }

    @Override
    public void run() {
        synchronized (sessionContext) {
            Log.i(getClass().getName(), "OnSessionFinishedTask Thread has started");
            try {
                HttpURLConnection conn = getConnection(sessionContext);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                Log.i(MoAnalytics.TAG,"FINISHED_REQUEST_SESSION" + sessionContext);
                // toJson reads the id at run time, under the lock, not when the task was created.
                Log.i(MoAnalytics.TAG,"FINISHED_REQUEST_BODY"+ toJson(sessionContext.getSessionId()));
                wr.writeBytes(toJson(sessionContext.getSessionId()));
                wr.flush();
                wr.close();
                InputStream in = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();
                String inputLine;
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((inputLine = br.readLine()) != null)
                    buffer.append(inputLine);
                String response = buffer.toString();
                Log.i(MoAnalytics.TAG,"FINISHED_RESPONSE_BODY: " +response);
                // The id is cleared only after a reply arrives, and only then does
                // MoEventHandler's null check allow a new session; on an IOException the id stays
                // set.
                sessionContext.setSessionId(null);
            } catch (IOException e) {
                Log.e(getClass().getName(), e.getMessage());
                // Legal because the block holds the session monitor; it wakes one waiting thread,
                // if any.
                sessionContext.notify();
            }
        }
    }

    private HttpURLConnection getConnection(SessionContext sessionContext) throws IOException {
        HttpURLConnection urlConnection = null;
        // Opens the url captured in the constructor; only the http and https schemes are handled.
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

    private String toJson(String id) {
        // For id abc123 this gives {"id": "abc123"}; a null id becomes the text null inside the
        // quotes.
        return "{" + "\"" + "id" + "\"" + ": " + "\"" + id + "\"" + "}";
    }
}
