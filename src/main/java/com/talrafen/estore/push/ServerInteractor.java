/*
 * Talks to the push backend through a PushApi built from the params' RestAdapter. Device
 * registration is sent only when the token differs from the one saved in shared preferences, and
 * the token is saved only after the call succeeds. Individual subscribe and unsubscribe wait for
 * Token to supply the server token, build a PushData with logout false or true, and send it on the
 * io scheduler. The last PushData is kept, so an unsubscribe after a subscribe reuses it.
 */
package com.talrafen.estore.push;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.talrafen.estore.push.rest.PushApi;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Interacts with server, controlling adding/removing push notifications to device and switching
 * it from one notification state to another.
 */
class ServerInteractor {
    private Context mApplicationContext;
    private MoPushParams mMoPushParams;
    private PushData mPushData;
    private PushApi mPushApi;

    /**
     * Constructor for {@code ServerInteractor}
     *
     * @param moPushParams
     * @param context
     * @param fcmToken
     */
    public ServerInteractor(MoPushParams moPushParams, Context context, String fcmToken) {
        mApplicationContext = context.getApplicationContext();
        mMoPushParams = moPushParams;
        // The API proxy is created once here, so every request goes through the adapter held in
        // the params.
        mPushApi = mMoPushParams.getRestAdapter().create(PushApi.class);
        // A token that arrived before the params were set is registered right away.
        if (fcmToken != null)
            registerAndroidDevice(fcmToken);
    }

    /**
     * Method to call backend to register android device.
     *
     * @param serverToken
     */
    public void registerAndroidDevice(final String serverToken) {
        Log.e("push", "registerAndroidDevice. Looper" + Looper.myLooper());
        String savedServerToken = PushUtils.getSavedToken(mApplicationContext, GlobalConstants.STORAGE_SERVER_TOKEN_KEY);
        Log.e("push", "serverToken=" + serverToken + ", savedServerToken=" + savedServerToken);
        // The saved value falls back to the invalid marker, so a first real token is sent;
        // registering the same token again sends nothing.
        if (!savedServerToken.equals(serverToken)) {
            AddAndroidDeviceData data = new AddAndroidDeviceData(mMoPushParams.getAppId(), mMoPushParams.getDeviceId(), serverToken);
            Observable<Void> observable = mPushApi.registerAndroidDevice(data);
            // subscribeOn(io) is added only on the main thread; on any other thread, including one
            // with no looper, the observable is subscribed without it.
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper())
                observable = observable.subscribeOn(Schedulers.io());
            // A failed request is only logged, so the token stays unsaved and the next call tries
            // again.
            observable.subscribe(new Action1<Void>() {
                @Override
                public void call(Void o) {
                    PushUtils.saveToken(mApplicationContext, serverToken, GlobalConstants.STORAGE_SERVER_TOKEN_KEY);
                    System.out.println("register android device with device id" + mMoPushParams.getDeviceId() + ", app id=" + mMoPushParams.getAppId());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("push", "registerAndroidDevice failed", throwable);
                }
            });
        }
    }

    public void subscribeToIndividual(Token token) {
        MoPush.TokenSListener listener = new MoPush.TokenSListener() {
            @Override
            public void gotTokens(String firebaseToken, String serverToken) {
                mPushData = new PushData(mMoPushParams.getDeviceId(), mMoPushParams.getAppId(), serverToken, false);
                sendData(mPushData);
            }
        };
        // If the server token is still invalid, Token stores the listener and calls it later on
        // the thread that generates the token; a second request before then replaces the first
        // listener.
        token.getTokensString(listener);
    }

    public void unsubscribeFromIndividual(Token token) {
        // With no earlier subscribe, a logout PushData is built from the tokens; otherwise the
        // stored one is flagged and sent again with its earlier server token.
        if (mPushData == null) {
            MoPush.TokenSListener listener = new MoPush.TokenSListener() {
                @Override
                public void gotTokens(String firebaseToken, String serverToken) {
                    mPushData = new PushData(mMoPushParams.getDeviceId(), mMoPushParams.getAppId(), serverToken, true);
                    sendData(mPushData);
                }
            };
            token.getTokensString(listener);
        } else {
            mPushData.setLogout(true);
            sendData(mPushData);
        }
    }

    /**
     * Send information about subscribing/unsubscribing for individual push.
     *
     * @param data - data object to send.
     */
    private void sendData(final PushData data) {
        // Success does nothing and failure is only logged, so a failed subscribe or unsubscribe is
        // not retried here.
        mPushApi.sendPushToken(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("push", "sendPushToken failed", throwable);
                    }
                });

    }

}
