package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos engine's JavaScript bridge. No script engine runs here: each script the
 * game would run is logged and kept in {@link #evaluated}.
 */
public class CocosJavascriptJavaBridge {

    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String script) {
        evaluated.add(script);
        Log.i("CocosJsBridge", script);
    }
}
