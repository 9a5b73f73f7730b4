/*
 * Wraps a MethodChannel.Result so that each reply is posted to the main looper's handler instead
 * of being answered on the calling thread. The wrapped result receives the reply later, once that
 * looper runs.
 */
package com.plugin.adscope_plugin.utils;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the wrapped result on the main thread, since the SDK's callbacks may come from others.
 */
public class MainThreadResult implements MethodChannel.Result {
    private final MethodChannel.Result result;
    /**
     * Bound to the main looper when the object is built, so the wrapper can be constructed on any
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadResult(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void success(Object value) {
        handler.post(() -> result.success(value));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(() -> result.error(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        handler.post(result::notImplemented);
    }
}
