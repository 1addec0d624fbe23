/*
 * Robolectric routes Umeng's static onEvent, onResume and onPause calls here in place of the real
 * ones, and each call only appends a line to the static calls list for a test to read; the list is
 * static, so it keeps growing across tests in one run unless a test clears it.
 */
package com.cocos.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the activity reports to Umeng, so a test can read it.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String id, String label) {
        // Entries read "onEvent <id> <label>", with the context dropped; a null id or label
        // appears as the text null.
        calls.add("onEvent " + id + " " + label);
    }

    @Implementation
    protected static void onResume(Context context) {
        calls.add("onResume");
    }

    @Implementation
    protected static void onPause(Context context) {
        calls.add("onPause");
    }
}
