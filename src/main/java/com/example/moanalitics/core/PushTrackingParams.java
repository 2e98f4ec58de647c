/*
 * Carries the intent extra key that marks a push launch and an optional activity class;
 * MoEventHandler reads both once in its constructor.
 */
package com.example.moanalitics.core;

public class PushTrackingParams {

    private Class targetClazz;
    private String pushKey;



    public PushTrackingParams(Class targetClazz,String pushKey) {
        this.targetClazz = targetClazz;
        this.pushKey=pushKey;
    }

    /**
     * A null target class lets any activity launched with the extra count as a push open.
     */
    public PushTrackingParams(String pushKey) {
        this(null,pushKey);

    }

    public String getPushKey() {
        return pushKey;
    }

    public Class getTargetClazz() {
        return targetClazz;
    }

    @Override
    public String toString() {
        return "PushTrackingParams{" +
                "targetClazz=" + targetClazz +
                ", pushKey='" + pushKey + '\'' +
                '}';
    }
}
