package com.talrafen.estore.push;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Provides separation of work with tokens from other library logic. Separates Firebase token and
 * Backend token, so they can be used separately in different cases.
 */
class Token {
    private String mServerTokenString = GlobalConstants.INVALID_TOKEN;
    private String mFirebaseTokenString = GlobalConstants.INVALID_TOKEN;
    private MoPush.TokenSListener mListener;
    private MoPush moPush;

    Token(Context context, MoPush moPush) {
        this.moPush = moPush;
        mFirebaseTokenString = PushUtils.getSavedToken(context, GlobalConstants.STORAGE_FIREBASE_TOKEN_KEY);
        mServerTokenString = PushUtils.getSavedToken(context, GlobalConstants.STORAGE_SERVER_TOKEN_KEY);
        // A stored Firebase token without a server token means generation did not finish last
        // time, so it is retried now.
        if (!mFirebaseTokenString.equals(GlobalConstants.INVALID_TOKEN)
                && mServerTokenString.equals(GlobalConstants.INVALID_TOKEN)) {
            generateServerTokenString(context);
        }
    }

    /**
     * Returns both token strings to listener.
     *
     * @param listener
     */
    public void getTokensString(MoPush.TokenSListener listener) {
        if (!mServerTokenString.equals(GlobalConstants.INVALID_TOKEN)) {
            listener.gotTokens(mFirebaseTokenString, mServerTokenString);
        } else {
            // Only one listener waits at a time; a second request before the token is ready
            // replaces the first.
            mListener = listener;
        }
    }

    /**
     * Sets Firebase string token. Also generates server token and saved all tokens strings in shared preferences.
     *
     * @param tokenString Firebase token from {#link FirebaseInstanceIDService}.
     * @param context
     */
    @WorkerThread
    public void setFirebaseTokenString(String tokenString, Context context) {
        mFirebaseTokenString = tokenString;
        // Generation may finish on another thread after this method has returned and the token has
        // been saved.
        generateServerTokenString(context);
        PushUtils.saveToken(context, tokenString, GlobalConstants.STORAGE_FIREBASE_TOKEN_KEY);
    }

    /**
     * Generates server token using {@link InstanceID}. Should not be performed on main (user interface) thread.
     *
     * @param context
     */
    @WorkerThread
    private void generateServerTokenString(final Context context) {
        // InstanceID.getToken blocks, so it runs on a new thread for the main thread or for a
        // thread without a looper.
        if (Looper.myLooper() == null
                || Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Log.e("push", "generateServerToken. Thread=" + Thread.currentThread());
                    generateAndManupulateServerToken(context);
                }
            };
            new Thread(runnable).start();
        } else {
            Log.e("push", "generateServerToken. Looper="+Looper.myLooper().toString());
            generateAndManupulateServerToken(context);
        }
    }

    /**
     * Generates ServerToken and perform all work with it in one function.
     *
     * @param context
     */
    private void generateAndManupulateServerToken(Context context) {
        try {
            InstanceID instanceID = InstanceID.getInstance(context);
            mServerTokenString = instanceID.getToken(GlobalConstants.AUTHORIZED_ENTITY,
                    GlobalConstants.SCOPE);
            // Registers the new token with the server, or keeps it pending until MoPush params are
            // set.
            moPush.addAndroidDevice(mServerTokenString);
            returnTokenIfRequested();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns token string, if this action was requested.
     */
    private void returnTokenIfRequested() {
        if (mListener != null) {
            mListener.gotTokens(mFirebaseTokenString, mServerTokenString);
            // Cleared after one call so the listener is notified only once.
            mListener = null;
        }
    }

}
