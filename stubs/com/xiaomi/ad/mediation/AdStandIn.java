package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared by the ad mediation SDK stand-ins (not a class of the real SDK). No ad network is reached:
 * every load answers with an ad on the main looper and every show succeeds, unless a test sets
 * {@link #failNextShow}.
 */
public final class AdStandIn {

    /** The ad-unit ids of the loads asked for, in order. */
    public static final List<String> loads = Collections.synchronizedList(new ArrayList<>());

    /** Set only by a test: the next show or render fails, as the ad network may. */
    public static boolean failNextShow;

    /** Set only by a test: the next reward video is closed before its reward, as a user may. */
    public static boolean closeNextBeforeReward;

    public static void load(String adId, Runnable answer) {
        loads.add(adId);
        answer(answer);
    }

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean showFails() {
        boolean fails = failNextShow;
        failNextShow = false;
        return fails;
    }

    /** The ad's creative: a solid block with its kind written on it. */
    public static View creative(Context context, String kind, int color) {
        TextView view = new TextView(context);
        view.setText(kind);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        return view;
    }
}
