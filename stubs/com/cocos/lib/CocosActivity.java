package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity. The real one hosts the game's render surface; this one
 * is a plain Activity, so the game shell runs without the engine.
 */
public class CocosActivity extends Activity {
}
