/*
 * Reports an app install: on its own thread it posts a fixed JSON body built from the app id to
 * the URL the session holds at run time, then logs the reply. It locks the session like the other
 * tasks, so it does not run alongside another task locked on the same SessionContext.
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

class OnInstallTask implements Runnable {

    private static final String METHOD = "POST";
    private static final String HEADER_NAME = "Content-Type";
    private static final String HEADER_VALUE = "application/json";
    private static final String JSON_KEY_APP_ID = "ApplicationId";
    private static final String JSON_KEY_PLATFORM = "Platform";
    private static final String JSON_KEY_EVENT = "Event";

    private SessionContext session;

    OnInstallTask(SessionContext session) {
        this.session = session;
    }

    @Override
    public void run() {
        synchronized (session) {
            Log.i(MoAnalytics.TAG, "OnIstallTask Thread has started");
            try {
                HttpURLConnection conn = getConnection(session);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                String json = toJson(session);
                Log.i(MoAnalytics.TAG, "INSTALL_REQUEST_SESSION: " + session);
                Log.i(MoAnalytics.TAG, "INSTALL_REQUEST_BODY: "+json);
                // writeBytes keeps only the low eight bits of each char, so the body carries ASCII
                // text unchanged but not wider characters.
                wr.writeBytes(json);
                wr.flush();
                // Closing the output before getInputStream is fine here, since the whole body is
                // already written.
                wr.close();
                InputStream in = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();
                String inputLine;
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((inputLine = br.readLine()) != null)
                    buffer.append(inputLine);
                String response = buffer.toString();
                Log.i(MoAnalytics.TAG, "INSTALL_RESPONSE_BODY: "+response);

            } catch (IOException e) {
                Log.e(getClass().getName(), e.getMessage());
                // Legal because the synchronized block holds the session monitor; it wakes one
                // waiting thread, if any.
                session.notify();
            }
        }

    }

    private HttpURLConnection getConnection(SessionContext sessionContext) throws IOException {
        HttpURLConnection urlConnection = null;
        // Reads the session URL now; TaskHandler sets the install URL only if none was set, so an
        // earlier URL is reused as is.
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

   /**
    * For app id 42 this gives {"ApplicationId": "42", "Platform": "android", "Event": "install"};
    * the id is inserted as is, with no escaping.
    */
   private String toJson(SessionContext sessionContext) {
        return "{" + "\"" + JSON_KEY_APP_ID + "\": " + "\"" + sessionContext.getAppId() + "\", " + "\"" + JSON_KEY_PLATFORM + "\": \"android\", " +"\"" + JSON_KEY_EVENT + "\": \"install\"}";
    }
}
