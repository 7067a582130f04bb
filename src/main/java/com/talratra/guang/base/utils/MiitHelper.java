/*
 * Answers every OAID request through the callback's onError; this class never calls onSuccess.
 */
package com.talratra.guang.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Reads the device's OAID through the MSA (MIIT) device-identifier SDK. That SDK is a device service that this
 * build doesn't carry, so every request answers with its "device not supported" code.
 */
public class MiitHelper {
    /** MSA's code for a device whose identifier provider is not supported. */
    public static final int ERROR_DEVICE_NOT_SUPPORTED = 1008612;

    private final ResultCallback callback;

    public MiitHelper(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback runs on the caller's thread before this method returns, so the error is already
     * handled by the time the next line runs.
     */
    public void getDeviceIds(Context context) {
        callback.onError(ERROR_DEVICE_NOT_SUPPORTED);
    }

    public interface ResultCallback {
        void onSuccess(@NonNull String oaid);

        void onError(int errCode);
    }
}
