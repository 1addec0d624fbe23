/*
 * Each activity callback only appends its name to calls and the debug log, in the order the
 * activity makes them, through the single instance from shared(); arguments are ignored.
 */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos service hub, which hands the activity's callbacks on to the service SDKs.
 * No service SDK is here: each call is logged and its name kept in {@link #calls}.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static SDKWrapper shared() {
        return instance;
    }

    private void record(String call) {
        calls.add(call);
        Log.d("SDKWrapper", call);
    }

    public void init(Context context) {
        record("init");
    }

    public void onResume() {
        record("onResume");
    }

    public void onPause() {
        record("onPause");
    }

    public void onDestroy() {
        record("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        record("onNewIntent");
    }

    public void onRestart() {
        record("onRestart");
    }

    public void onStop() {
        record("onStop");
    }

    public void onBackPressed() {
        record("onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        record("onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        record("onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        record("onSaveInstanceState");
    }

    public void onStart() {
        record("onStart");
    }

    public void onLowMemory() {
        record("onLowMemory");
    }
}
