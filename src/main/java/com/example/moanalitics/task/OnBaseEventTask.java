/*
 * Posts one prebuilt JSON event body, on its own thread, to the URL the session holds when the
 * task runs, and logs the response. The session object is the lock, so this request does not run
 * alongside the start, finish and install tasks that share the same SessionContext.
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

import javax.net.ssl.HttpsURLConnection;

class OnBaseEventTask implements Runnable {

    private static final String METHOD = "POST";
    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";

    private SessionContext session;
    private String json;

    OnBaseEventTask(SessionContext sessionContext, String json) {
        this.session = sessionContext;
        this.json = json;
    }

    @Override
    public void run() {
        // Holding this monitor is also what makes the notify call in the catch legal; that call
        // wakes one thread waiting on the session, if any.
        synchronized (session) {
            Log.i(MoAnalytics.TAG, " BaseEventThread has started");
            // Declared outside the try so that finally can close the stream even when the read
            // fails.
            DataOutputStream wr = null;
            try {
                HttpURLConnection conn = getConnection(session);
                wr = new DataOutputStream(conn.getOutputStream());
                Log.i(MoAnalytics.TAG, "VIEW_PAGE_SESSION: " + session);
                Log.i(MoAnalytics.TAG, "VIEW_PAGE_REQUEST_BODY:" + json);
                // The body is encoded as UTF-8 so non-ASCII text is sent intact.
                wr.write(json.getBytes("UTF-8"));
                wr.flush();
                // The request completes here; for error statuses HttpURLConnection throws from
                // getInputStream, so those replies end in the catch.
                InputStream in = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();
                String inputLine;
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                // readLine drops line breaks, so a multi-line response is logged as one joined
                // line.
                while ((inputLine = br.readLine()) != null)
                    buffer.append(inputLine);
                String response = buffer.toString();
                Log.i(MoAnalytics.TAG,"VIEW_PAGE_RESPONSE_BODY: "+ response);
            } catch (IOException e) {
                Log.e(MoAnalytics.TAG, e.getMessage());
                session.notify();
            } finally {
                if(wr!=null){
                    try {
                        wr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private HttpURLConnection getConnection(SessionContext sessionContext) throws IOException {
        HttpURLConnection urlConnection = null;
        // The URL is read from the session at call time, not captured, so it is whatever the last
        // TaskHandler call set; only http and https schemes are opened.
        String protocol = sessionContext.getUrl().getProtocol();
        if (TaskHandler.HTTP.equalsIgnoreCase(protocol))
            urlConnection = (HttpURLConnection) sessionContext.getUrl().openConnection();
        else if (TaskHandler.HTTPS.equalsIgnoreCase(protocol))
            urlConnection = (HttpsURLConnection) sessionContext.getUrl().openConnection();
        urlConnection.setRequestMethod(METHOD);
        urlConnection.setDoOutput(true);
        urlConnection.addRequestProperty(HEADER_NAME, HEADER_VALUE);
        return urlConnection;
    }
}
