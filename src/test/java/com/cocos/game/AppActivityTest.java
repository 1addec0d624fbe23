/*
 * Launches AppActivity under Robolectric and drives its static entry points, checking the
 * visibility of the ad containers, the ad ids in AdStandIn.loads, the script strings in
 * CocosJavascriptJavaBridge.evaluated and the lifecycle calls recorded by SDKWrapper and
 * ShadowMobclickAgent. The recorders are static and outlive a test, so each test clears them
 * before building a fresh activity. idle runs the tasks queued on the main looper before each
 * check.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.xiaomi.ad.mediation.AdStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class AppActivityTest {
    /**
     * Drives the lifecycle steps that the lifecycle test replays.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // Without clearing, the launch's five loads would be appended to the previous test's.
        AdStandIn.loads.clear();
        CocosJavascriptJavaBridge.evaluated.clear();
        SDKWrapper.shared().calls.clear();
        ShadowMobclickAgent.calls.clear();
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Runs whatever the launch queued on the main looper.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that the activity added to its content view around the view with this id. */
    private View adRoot(int id) {
        View view = activity.findViewById(id);
        // Climbs parents until the next one up is the content frame; that top-level container is
        // the one whose visibility the activity toggles.
        while (view.getParent() != activity.findViewById(android.R.id.content)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private boolean logged(String tag, String message) {
        // The whole message must match, not just part of it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void launchAddsTheHiddenAdViewsAndPreloadsAds() {
        // Counts only the direct children of the content view after launch.
        assertEquals(5, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // The splash container is visible at launch while the four ad containers are hidden.
        assertEquals(View.VISIBLE, adRoot(R.id.mimo_splash_view).getVisibility());
        for (int id : new int[]{R.id.ad_native, R.id.ad_banner, R.id.ad_banner_centre, R.id.banner}) {
            assertEquals(View.GONE, adRoot(id).getVisibility());
        }
        // Launch loads these five ads in this order; later tests read AdStandIn.loads from index 5
        // on to see only what they caused.
        assertEquals(Arrays.asList("YOUR_REWARD_VIDEO_AD_ID", "YOUR_BANNER_AD_ID", "YOUR_NATIVE_AD_ID",
                "YOUR_NATIVE_BANNER_AD_ID", "YOUR_NATIVE_BANNER_CENTRE_AD_ID"), AdStandIn.loads);
        // Launch forwards init, onStart and onResume to the wrapper, init first.
        assertEquals(Arrays.asList("init", "onStart", "onResume"), SDKWrapper.shared().calls);
    }

    @Test
    public void splashAdLoadsIntoTheSplashContainer() {
        AppActivity.splashAd();
        idle();
        // The splash ad is placed as the container's single child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mimo_splash_view)).getChildCount());
    }

    @Test
    public void bannerShowsAndHides() {
        AppActivity.showBanner();
        idle();
        assertEquals(View.VISIBLE, adRoot(R.id.banner).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());
        AppActivity.hideBanner();
        idle();
        assertEquals(View.GONE, adRoot(R.id.banner).getVisibility());
    }

    @Test
    public void bannerRenderFailureHidesTheBanner() {
        // failNextShow makes the next ad show fail, so the banner's container goes back to hidden.
        AdStandIn.failNextShow = true;
        AppActivity.showBanner();
        idle();
        assertEquals(View.GONE, adRoot(R.id.banner).getVisibility());
    }

    @Test
    public void rewardedVideoTellsTheGameAndLoadsAnother() {
        AppActivity.showVideo();
        idle();
        // A finished rewarded video sends exactly one onRewarded call to the game script.
        assertEquals(Arrays.asList("window.JavaCallBack('onRewarded')"), CocosJavascriptJavaBridge.evaluated);
        // A new reward video load follows the show, found after the five launch loads.
        assertTrue(AdStandIn.loads.subList(5, AdStandIn.loads.size()).contains("YOUR_REWARD_VIDEO_AD_ID"));
    }

    @Test
    public void aVideoClosedBeforeItsRewardLetsTheNextShowPlay() {
        // Closing the video before the reward sends nothing to the game and must not block the
        // next show.
        AdStandIn.closeNextBeforeReward = true;
        AppActivity.showVideo();
        idle();
        assertTrue(CocosJavascriptJavaBridge.evaluated.isEmpty());
        AppActivity.showVideo();
        idle();
        assertEquals(Arrays.asList("window.JavaCallBack('onRewarded')"), CocosJavascriptJavaBridge.evaluated);
    }

    @Test
    public void videoShowErrorTellsTheGameNoAds() {
        AdStandIn.failNextShow = true;
        AppActivity.showVideo();
        idle();
        // A failed video show tells the game noAds instead of onRewarded.
        assertEquals(Arrays.asList("window.JavaCallBack('noAds')"), CocosJavascriptJavaBridge.evaluated);
    }

    @Test
    public void interstitialLoadsWhenNothingIsLoadedThenShows() {
        // With nothing loaded, the first call only starts a load; the show message under tag Ad
        // appears on the second call.
        AppActivity.showInterstial();
        idle();
        assertTrue(AdStandIn.loads.contains("YOUR_INTERSTITIAL_AD_ID"));
        assertFalse(logged("Ad", "插屏 show"));
        AppActivity.showInterstial();
        idle();
        assertTrue(logged("Ad", "插屏 show"));
    }

    @Test
    public void interstitialVideoShows() {
        AppActivity.loadIntertitialVideo();
        idle();
        AppActivity.showInterstialVideo();
        idle();
        assertTrue(logged("Ad video", "插屏 show"));
    }

    @Test
    public void nativeAdShowsItsContentAndTheCloseButtonHidesIt() throws Exception {
        // Close value 0, the setting under which the close button is checked to work.
        showNative(0);
        assertEquals(View.VISIBLE, adRoot(R.id.ad_native).getVisibility());
        // The title text carries the ad id, which tells the three native slots apart.
        assertTrue(((TextView) activity.findViewById(R.id.ad_native_title)).getText().toString().contains("YOUR_NATIVE_AD_ID"));
        assertFalse(((TextView) activity.findViewById(R.id.ad_native_text)).getText().toString().isEmpty());
        ImageView image = activity.findViewById(R.id.ad_native_image);
        // The image is set asynchronously, so this polls up to 250 times 20 ms, about 5 s, idling
        // the main looper so a posted update can run.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
        // The close button hides the whole native container.
        activity.findViewById(R.id.ad_btn).performClick();
        assertEquals(View.GONE, adRoot(R.id.ad_native).getVisibility());
    }

    /** showNative is private: the game's bridge calls it through JNI, as this does by reflection. */
    private static void showNative(int close) throws Exception {
        Method show = AppActivity.class.getDeclaredMethod("showNative", int.class);
        show.setAccessible(true);
        // The target is null because the method is static.
        show.invoke(null, close);
        idle();
    }

    @Test
    public void closeChanceIsCloseOverTenAndANegativeScaleIsRefused() throws Exception {
        // Scale 1 keeps one decimal: 7 / 10 gives 0.7.
        assertEquals(0.7, AppActivity.divide(7, 10, 1), 0);
        // A close value of 10 gives a chance of 10 / 10 = 1.0, and the close button ends up not
        // clickable.
        showNative(10);
        assertFalse(activity.findViewById(R.id.ad_btn).isClickable());
        // A negative scale throws instead of returning a value.
        assertThrows(IllegalArgumentException.class, () -> AppActivity.divide(1, 10, -1));
    }

    /**
     * Shows an ad, checks its container is visible, its title names the ad id and that id is the
     * only load after the launch's five, then hides it and checks the container is gone.
     */
    private void showsAndHides(Runnable show, Runnable hide, int adView, int titleView, String adId) {
        show.run();
        idle();
        assertEquals(View.VISIBLE, adRoot(adView).getVisibility());
        assertTrue(((TextView) activity.findViewById(titleView)).getText().toString().contains(adId));
        assertEquals(Arrays.asList(adId), AdStandIn.loads.subList(5, AdStandIn.loads.size()));
        hide.run();
        idle();
        assertEquals(View.GONE, adRoot(adView).getVisibility());
    }

    @Test
    public void nativeBannerShowsAndHides() {
        showsAndHides(() -> AppActivity.showNativeBanner(0), AppActivity::hideNativeBanner,
                R.id.ad_banner, R.id.ad_banner_title, "YOUR_NATIVE_BANNER_AD_ID");
    }

    @Test
    public void nativeBannerCentreShowsAndHides() {
        showsAndHides(() -> AppActivity.showNativeBannerCentre(0), AppActivity::hideNativeBannerCentre,
                R.id.ad_banner_centre, R.id.ad_banner_centre_title, "YOUR_NATIVE_BANNER_CENTRE_AD_ID");
    }

    @Test
    public void logEventReportsToUmeng() {
        // The shadow records an event as onEvent followed by its id and value, separated by
        // spaces.
        AppActivity.logEvent("level", "start");
        assertTrue(ShadowMobclickAgent.calls.contains("onEvent level start"));
    }

    @Test
    public void lifecycleIsHandedOnAndARestartAsksTheGameForItsSplash() {
        // Replays pause, stop, restart and resume; the wrapper gets each one, restart being
        // followed by onStart again.
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(Arrays.asList("init", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume"), SDKWrapper.shared().calls);
        // The analytics agent receives only resume and pause calls, so stop and restart leave no
        // entry; event calls are filtered out.
        assertEquals(Arrays.asList("onResume", "onPause", "onResume"), ShadowMobclickAgent.calls.stream()
                .filter(call -> !call.startsWith("onEvent")).collect(java.util.stream.Collectors.toList()));
        // Only the restart path asks the game for its splash, and only once.
        assertEquals(Arrays.asList("window.JavaCallBack('showSplash')"), CocosJavascriptJavaBridge.evaluated);
    }
}
