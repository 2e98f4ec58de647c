package com.talrafen.estore.push;

import android.content.Context;
import android.util.Log;

import com.talrafen.estore.push.exception.NotInitializedException;

import java.util.Map;

/**
 * Main class to work with push library. Provides all the features to support push notifications adding/removing
 * and targeted push notifications.
 * <br>
 * This class is used as singleton factory. You should use {@code init()} method to initialize class with Context.
 */
public class MoPush {
    public static final String TAG = MoPush.class.getSimpleName();

    private static MoPush ourInstance = null;
    private TargetActivity mTargetActivity;
    private Context mApplicationContext;
    private Token mToken;
    private ServerInteractor mServerInteractor;
    private String tempFcmToken;

    /**
     * Initializes instances with given Context.
     *
     * @param context
     */
    public static void init(Context context) {
        // Not synchronized, so the first init should happen on one thread, such as in
        // Application.onCreate; later calls are ignored.
        if (ourInstance == null) {
            ourInstance = new MoPush(context);
        }
    }

    /**
     * Returns instance of the class if it was initialized before.
     *
     * @return instance
     * @exception NotInitializedException if instance is not initialized earlier.
     */
    public static MoPush getInstance() {
        if (ourInstance == null) {
            throw new NotInitializedException("MoPush is not initialized. Invoke Mopush.init(context) before get instance");
        } else {
            return ourInstance;
        }
    }

    private MoPush(Context context) {
        // Keeps only the application context so that an Activity passed in is not held.
        mApplicationContext = context.getApplicationContext();
        mToken = new Token(mApplicationContext, this);
        mTargetActivity = new TargetActivity();
    }

    /**
     * Sets real parameters for MoPush and registers a pending token, if any.
     *
     * @param mopushParams
     */
    public synchronized void setMopushParams(MoPushParams mopushParams) {
        // A token that arrived before the params were set is handed over and registered right
        // away.
        mServerInteractor = new ServerInteractor(mopushParams, mApplicationContext, tempFcmToken);
        tempFcmToken = null;
    }

    synchronized void addAndroidDevice(final String token) {
        if (mServerInteractor != null) {
            mServerInteractor.registerAndroidDevice(token);
        } else {
            // Only the latest pending token is kept; an earlier one is overwritten.
            tempFcmToken = token;
        }
    }

    Token getToken() {
        return mToken;
    }

    public TargetActivity getTargetActivity() {
        return mTargetActivity;
    }

    public void setTargetActivityMap(Map<String, String> targetActivityMap, String defaultTarget) {
        mTargetActivity.setTargetActivityMap(targetActivityMap, defaultTarget);
    }

    public void subscribeToBroadcast() {
        PushUtils.subscribeToBroadcast(mApplicationContext);
        Log.v(TAG, "subscribed to broadcast");
    }

    public void unsubscribeFromBroadcast() {
        PushUtils.unsubscribeFromBroadcast(mApplicationContext);
        Log.v(TAG, "unsubscribed from broadcast");
    }

    public void subscribeToIndividual() {
        if (mServerInteractor != null) {
            mServerInteractor.subscribeToIndividual(mToken);
        } else {
            // Individual subscription needs the server params, so setMopushParams must be called
            // first.
            throw new NotInitializedException(MoPushParams.class.getName() + " not setted");
        }
    }

    public void unSubscribeFromIndividual() {
        if (mServerInteractor != null) {
            mServerInteractor.unsubscribeFromIndividual(mToken);
        } else {
            throw new NotInitializedException(MoPushParams.class.getName() + " not setted");
        }
    }

    /**
     * Is used to interact with FirebaseToken and ServerToken. This interface should be used to get both of tokens in asynchronous way,
     * because ServerToken is generated in background thread.
     *
     */
    public interface TokenSListener {
        /**
         * Return firebaseToken and serverToken.
         *
         * @param firebaseToken
         * @param serverToken
         */
        void gotTokens(String firebaseToken, String serverToken);
    }
}
