package com.cocos.game;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import app.stat.SdkInitializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppActivity extends CocosActivity implements SplashAd.SplashAdListener {

    private static final String AD_Banner_ID = "YOUR_BANNER_AD_ID";
    private static final String AD_VIDEO_ID = "YOUR_REWARD_VIDEO_AD_ID";
    private static final String AD_Interstitial_ID = "YOUR_INTERSTITIAL_AD_ID";
    private static final String AD_Interstitial_Video_ID = "YOUR_INTERSTITIAL_VIDEO_AD_ID";
    private static final String AD_Splash_ID = "YOUR_SPLASH_AD_ID";
    private static final String AD_NativeAd_ID = "YOUR_NATIVE_AD_ID";
    private static final String AD_NativeAd_Banner_ID = "YOUR_NATIVE_BANNER_AD_ID";
    private static final String AD_NativeAd_Banner_Centre_ID = "YOUR_NATIVE_BANNER_CENTRE_AD_ID";

    private static Activity act;
    //    激励视频广告加载的变量
    private static MMAdRewardVideo rewardVideoAd;
    private static Boolean videoLoadState = false;
    private static Boolean videoState = false;
    //    banner广告加载的变量
    private static MMAdBanner bannerAd;
    private static MMBannerAd mAdBanner;
    //    插屏广告加载的变量
    private static MMAdFullScreenInterstitial interstitialAd;

    //    视频插屏广告加载的变量
    private static MMAdFullScreenInterstitial interstitialVideoAd;

    private static MutableLiveData<MMRewardVideoAd> mViewAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mViewAdError = new MutableLiveData<>();
    private static MutableLiveData<MMFullScreenInterstitialAd> mInterstitialAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mInterstitialAdError = new MutableLiveData<>();
    private static MutableLiveData<MMFullScreenInterstitialAd> mInterstitialVideoAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mInterstitialVideoAdError = new MutableLiveData<>();

    private static MiAccountInfo accountInfo;
    private String session;
    private static Boolean isVideoHide = false;


    //    原生广告的变量
    private static MMAdFeed mNativeAd;
    private static MutableLiveData<MMFeedAd> NativeAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mNativeAdError = new MutableLiveData<>();
    private static MMAdFeed mNativeBannerAd;
    private static MutableLiveData<MMFeedAd> NativeBannerAd = new MutableLiveData<>();
    private static MMAdFeed mNativeBannerCentreAd;
    private static MutableLiveData<MMFeedAd> NativeBannerCentreAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mNativeBannerAdError = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mNativeBannerCentreAdError = new MutableLiveData<>();

    //    全面屏获取导航栏高度
    private static Integer navigation_bar_height = 0;
    private static ImageLoader imageLoader;

    //保存原生的数据
    private static MMFeedAd _nativeAdData;
    private static MMFeedAd _nativeBannerAdData;
    private static MMFeedAd _nativeBannerCentreAdData;

    //声明view：SplashView
    private static View splashView;

    @Override
    public void onAdRenderFailed() {

    }

    //声明view 原生大图
    private static View nativeView;
    //声明view 原生banner
    private static View nativeBannerView;
    //声明view 原生bannerCentre
    private static View nativeBannerCentreView;

    //    声明view:bannerView
    private static View bannerView;

    @Override
    public void onAdShow() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        act = this;
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(act);
        SdkInitializer.init(this, "", "");
        Log.i("屏幕方向::::::",getResources().getConfiguration().orientation+"");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("屏幕方向::::::",getResources().getConfiguration().orientation+"");
        } else {
            Log.i("屏幕方向2::::::",getResources().getConfiguration().orientation+"");
        }
        Resources res =  act.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigation_bar_height = res.getDimensionPixelSize(resourceId);
            Log.i("导航",navigation_bar_height+"");
        }
        if(!isTaskRoot()) {
            return;
        }
        initAd();
    }

    public static void logEvent(String eventId,String label)
    {
        Log.i("logEvent",label);
        MobclickAgent.onEvent(act, eventId, label);
    }

    public void initAd() {
        FrameLayout contentView = act.findViewById(android.R.id.content);
//        SplashView
        splashView = LayoutInflater.from(act).inflate(R.layout.mimo_splash_view, null);
        contentView.addView(splashView);
//        Banner
        bannerAd = new MMAdBanner(getApplication(), AD_Banner_ID);
        bannerAd.onCreate();
        rewardVideoAd = new MMAdRewardVideo(getApplication(), AD_VIDEO_ID);
        rewardVideoAd.onCreate();
        interstitialAd = new MMAdFullScreenInterstitial(getApplication(), AD_Interstitial_ID);
        interstitialAd.onCreate();
//        原生广告加载
        mNativeAd = new MMAdFeed(getApplication(), AD_NativeAd_ID);
        mNativeAd.onCreate();
        mNativeBannerAd = new MMAdFeed(getApplication(), AD_NativeAd_Banner_ID);
        mNativeBannerAd.onCreate();
        mNativeBannerCentreAd = new MMAdFeed(getApplication(), AD_NativeAd_Banner_Centre_ID);
        mNativeBannerCentreAd.onCreate();

        nativeView = LayoutInflater.from(act).inflate(R.layout.fragment_native, null);
        nativeView.setVisibility(View.GONE);
        ImageView closeView = nativeView.findViewById(R.id.ad_btn);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                nativeView.setVisibility(View.GONE);
            }
        });
        contentView.addView(nativeView);

        nativeBannerView = LayoutInflater.from(act).inflate(R.layout.fragment_native_banner, null);
        nativeBannerView.setVisibility(View.GONE);
        ImageView closeBannerView = nativeBannerView.findViewById(R.id.ad_banner_btn);
        closeBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerView.setVisibility(View.GONE);
            }
        });
        contentView.addView(nativeBannerView);

        nativeBannerCentreView = LayoutInflater.from(act).inflate(R.layout.fragment_native_banner_center, null);
        nativeBannerCentreView.setVisibility(View.GONE);
        contentView.addView(nativeBannerCentreView);
        ImageView closeBannerCenterView = nativeBannerCentreView.findViewById(R.id.ad_banner_centre_btn);
        closeBannerCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerCentreView.setVisibility(View.GONE);
            }
        });
        bannerView = LayoutInflater.from(act).inflate(R.layout.fragment_banner, null);
        bannerView.setVisibility(View.GONE);
        contentView.addView(bannerView);
        loadVideo();
        loadBanner();
        loadNative();
        loadNativeBanner();
        loadNativeBannerCentre();
    }


    //    开屏广告
    public static void splashAd() {
        MMAdSplash mAdSplash = new MMAdSplash(act, AD_Splash_ID);
        mAdSplash.onCreate();
        int timeout = act.getIntent().getIntExtra("timeout", 1000);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // deeplink直达功能
        adConfig.setSplashActivity(act);
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;
        ViewGroup splashContainer = splashView.findViewById(R.id.mimo_splash_view);
        ConstraintLayout.LayoutParams splashClp = (ConstraintLayout.LayoutParams)splashContainer.getLayoutParams();
        splashClp.rightMargin = navigation_bar_height;
        adConfig.setSplashContainer(splashContainer);
        act.runOnUiThread(() -> {
            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // 广告展示.
                }

                @Override
                public void onAdClicked() {
                    // 广告点击.
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    // 广告加载失败、 广告渲染失败(此时广告容器内不应有任何view!!)  或  广告即将loaded时用户点击跳过(此时广告容器内不应有任何view!!).
                    Log.i("AD", "开屏 RenderFailed");
                }

                @Override
                public void onAdDismissed() {
                    //开屏关闭
                }

                @Override
                public void onAdSkip() {
                    // 广告跳过.
                }
            });
        });
    }

    public static void loadNativeBanner()
    {
        logEvent("native","加载");
        act.runOnUiThread(() -> {
            if (mNativeBannerAd == null) {
                mNativeBannerAd = new MMAdFeed(act.getApplication(), AD_NativeAd_Banner_ID);
                mNativeBannerAd.onCreate();
            }
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageHeight = 100;
            adConfig.imageWidth = 300;
            if (nativeBannerView != null) {
                nativeBannerView.setPadding(0,0,0,0);
                adConfig.setTemplateContainer((ViewGroup)nativeBannerView);
            }

            mNativeBannerAd.load(adConfig, new MMAdFeed.FeedAdListener() {
                @Override
                public void onFeedAdLoaded(List<MMFeedAd> list) {
                    if (list == null || list.size() == 0) {
                        mNativeBannerAdError.setValue(new MMAdError(-100));
                        return;
                    }
                    NativeBannerAd.setValue(list.get(0));
                    logEvent("native","加载成功");
                    _nativeBannerAdData = NativeBannerAd.getValue();
                }

                @Override
                public void onFeedAdLoadError(MMAdError mmAdError) {
                    mNativeBannerAdError.setValue(mmAdError);
                }
            });

        });
    }
    //展示原生广告banner
    public static void showNativeBanner(int close) {
        Log.i("nativeBanner parm",close+"");
        logEvent("native","banner_展示");
        if (_nativeBannerAdData == null)
        {
            loadNativeBanner();
        }
        if (_nativeBannerAdData == null) {
            logEvent("native","banner_展示失败");
            return;
        }
        if (nativeBannerView == null) {
            return;
        }
        if (NativeBannerAd.getValue() == null) {
            loadNativeBanner();
            return;
        }
        ImageView closeBannerView = nativeBannerView.findViewById(R.id.ad_banner_btn);
        Random random = new Random();
        double chance = divide(close, 10, 1);
        Log.i("banner random",chance+"");
        NativeDataModle nativeDataModle = new NativeDataModle();
        nativeDataModle.init(_nativeBannerAdData);

        if (_nativeBannerAdData != null && !_nativeBannerAdData.getImageList().isEmpty()) {
            act.runOnUiThread(() -> {
                logEvent("native","banner_展示成功");
                if (random.nextDouble() < chance) {
                    closeBannerView.setClickable(false);
                } else {
                    closeBannerView.setClickable(true);
                }
                ViewGroup adBanner = nativeBannerView.findViewById(R.id.ad_banner);
                ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams)adBanner.getLayoutParams();
                clp.rightMargin = navigation_bar_height;
                ImageView imageView = nativeBannerView.findViewById(R.id.ad_banner_image);
                TextView textView = nativeBannerView.findViewById(R.id.ad_banner_text);
                imageLoader = new ImageLoader(act);
                imageLoader.loadImage(nativeDataModle.getImageList().get(0).mImageUrl, imageView);
                textView.setText(nativeDataModle.getDesc());
                TextView titleView = nativeBannerView.findViewById(R.id.ad_banner_title);
                titleView.setText(nativeDataModle.getTitle());
                List<View> listClicks = new ArrayList<>();
                listClicks.add(adBanner);
                listClicks.add(closeBannerView);
                List<View> listTexts = new ArrayList<>();
                listTexts.add(textView);
                listTexts.add(titleView);
                NativeBannerAd.getValue().registerView(act.getApplicationContext(), adBanner, imageView, listClicks, listTexts, null, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        Log.i("AD", "native Click");
                        loadNativeBanner();
                        Log.i("AD", "native show");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        nativeBannerView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                        nativeBannerView.setVisibility(View.GONE);
                    }
                }, null);
                nativeBannerView.setVisibility(View.VISIBLE);
            });
        }
        else {
            logEvent("native","banner_展示失败");
        }
    }
    public static void loadNativeBannerCentre()
    {
        logEvent("native","加载");
        if (mNativeBannerCentreAd == null) {
            mNativeBannerCentreAd = new MMAdFeed(act.getApplication(), AD_NativeAd_Banner_Centre_ID);
            mNativeBannerCentreAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 100;
        adConfig.imageWidth = 300;
        adConfig.adCount = 1;
        mNativeBannerCentreAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    mNativeBannerCentreAdError.setValue(new MMAdError(-100));
                    return;
                }
                NativeBannerCentreAd.setValue(list.get(0));
                logEvent("native","加载成功");
                _nativeBannerCentreAdData = NativeBannerCentreAd.getValue();
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                mNativeBannerCentreAdError.setValue(mmAdError);
            }
        });
    }
    //展示原生广告banner——bannerCentre
    public static void showNativeBannerCentre(int close) {
        Log.i("banner centre parm",close+"");
        logEvent("native","banner_展示");
        if (nativeBannerCentreView == null) {
            return;
        }
        if (NativeBannerCentreAd.getValue() == null) {
            loadNativeBannerCentre();
            return;
        }
        Log.i("banner centre ","show");
        ImageView closeBannerCenterView = nativeBannerCentreView.findViewById(R.id.ad_banner_centre_btn);
        Log.i("banner centre ","adData"+_nativeAdData);
        if (_nativeBannerCentreAdData == null)
        {
            loadNativeBannerCentre();
        }
        if (_nativeBannerCentreAdData == null) {
            logEvent("native","banner_展示失败");
            return;
        }
        if (_nativeBannerCentreAdData != null && !_nativeBannerCentreAdData.getImageList().isEmpty()) {
            NativeDataModle nativeDataModle = new NativeDataModle();
            nativeDataModle.init(_nativeBannerCentreAdData);
            act.runOnUiThread(() -> {
                logEvent("native","banner_展示成功");
                Random random = new Random();
                double chance = divide(close, 10, 1);
                if (random.nextDouble() < chance) {
                    closeBannerCenterView.setClickable(true);
                } else {
                    closeBannerCenterView.setClickable(false);
                }
                ViewGroup adBannerCentre = nativeBannerCentreView.findViewById(R.id.ad_banner_centre);
                ImageView ad_banner_centre_image = nativeBannerCentreView.findViewById(R.id.ad_banner_centre_image);
                TextView textView = nativeBannerCentreView.findViewById(R.id.ad_banner_centre_text);
                TextView titleView = nativeBannerCentreView.findViewById(R.id.ad_banner_centre_title);
                imageLoader = new ImageLoader(act);
                imageLoader.loadImage(nativeDataModle.getImageList().get(0).mImageUrl, ad_banner_centre_image);
                textView.setText(nativeDataModle.getDesc());
                titleView.setText(nativeDataModle.getTitle());
                List<View> listClicks = new ArrayList<>();
                listClicks.add(adBannerCentre);
                listClicks.add(closeBannerCenterView);
                List<View> listTexts = new ArrayList<>();
                listTexts.add(textView);
                listTexts.add(titleView);
                NativeBannerCentreAd.getValue().registerView(act.getApplicationContext(), adBannerCentre, ad_banner_centre_image, listClicks, listTexts, null, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        Log.i("AD", "native Click");
                        loadNativeBannerCentre();
                        Log.i("AD", "native show");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        nativeBannerCentreView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                        nativeBannerCentreView.setVisibility(View.GONE);
                    }
                }, null);
                nativeBannerCentreView.setVisibility(View.VISIBLE);
            });
        }
        else {
            logEvent("native","banner_展示失败");
        }
    }

    //    展示banner
    public static void showBanner() {
        logEvent("banner","展示");
        if (bannerView == null) {
            return;
        }
        act.runOnUiThread(() -> {
            if (bannerAd == null || mAdBanner == null) {
                //初始化banner广告
                loadBanner();
            }
            if (bannerAd == null) {
                return;
            }
            if (mAdBanner == null) {
                return;
            }
            bannerView.setVisibility(View.VISIBLE);
            mAdBanner.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdRenderFail(int i, String s) {
                    logEvent("banner","展示失败");
                    bannerView.setVisibility(View.GONE);
                }

                @Override
                public void onAdDismissed() {

                }
            });

        });
    }

    //   隐藏广告
    public static void hideNativeBanner() {
        if (nativeBannerView == null) {
            return;
        }
        act.runOnUiThread(() -> nativeBannerView.setVisibility(View.GONE));
    }

    //    隐藏原生广告——bannerCentre
    public static void hideNativeBannerCentre() {
        if (nativeBannerCentreView == null) {
            return;
        }
        act.runOnUiThread(() -> nativeBannerCentreView.setVisibility(View.GONE));
    }

    //    隐藏banner
    public static void hideBanner() {
        if (bannerView == null) {
            return;
        }
        act.runOnUiThread(() -> {
            loadBanner();
            bannerView.setVisibility(View.GONE);
        });
    }

    //    加载banner
    public static void loadBanner() {
        logEvent("banner","加载");
        if (bannerAd == null) {
            bannerAd = new MMAdBanner(act.getApplication(), AD_Banner_ID);
            bannerAd.onCreate();
        }
//        设置banner广告展示的父容器
        FrameLayout frameLayout = bannerView.findViewById(R.id.banner);
        frameLayout.removeAllViews();
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams)frameLayout.getLayoutParams();
        clp.rightMargin = navigation_bar_height;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        Log.i("banner", "loadAd: " + adConfig);

        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(frameLayout);

        adConfig.setBannerActivity(act);
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            //预加载成功回调
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                Log.i("banner", "加载成功");
                logEvent("banner","加载成功");
                if (list != null && list.size() > 0) {
                    mAdBanner = list.get(0);
                }
            }

            //            加载失败
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.i("banner", "加载失败");
                logEvent("banner","加载失败");
            }
        });
    }

    //    加载视频
    public static void loadVideo() {
        logEvent("video","去加载");
        if (rewardVideoAd == null) {
            rewardVideoAd = new MMAdRewardVideo(act.getApplicationContext(), AD_VIDEO_ID);
            rewardVideoAd.onCreate();
        }
        Log.i("loadVideo", "Load vodie");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // deeplink直达功能
        adConfig.imageWidth = 1920;
        adConfig.imageHeight = 1080;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.setRewardVideoActivity(act);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    mViewAd.setValue(mmRewardVideoAd);
                    Log.i("AD", "视频 load success");
                    videoLoadState = true;
                    logEvent("video","加载成功");
                } else {
                    mViewAdError.setValue(new MMAdError(-100));
                    Log.i("AD", "视频 load Failed");
                    videoLoadState = false;
                    logEvent("video","加载失败");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mViewAdError.setValue(mmAdError);
                Log.i("AD", "视频 load Failed");
                videoLoadState = false;
                logEvent("video","加载失败");
            }
        });
    }

    //    展示视频
    public static void showVideo() {
        Log.i("AD 激励视频","");
        System.out.print("展示激励视频");
        logEvent("video","点击播放");
        if (videoLoadState == false) {
            loadVideo();
        }
        if (mViewAd.getValue() == null || videoState) {
            return;
        }
        Log.i("AD",""+rewardVideoAd);
        mViewAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.i("AD", "视频 start");
                videoState = true;
                logEvent("video","开始播放");

            }

            //            点击回调
            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.i("AD", "视频 click");
                logEvent("video","点击视频");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {

            }

            //            关闭回调
            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // Closed before the reward: the video is used up, so another is loaded.
                if (videoState) {
                    videoState = false;
                    loadVideo();
                }
            }

            //            展示失败回调
            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
                Log.i("AD", "视频 failed");
                videoState = false;
                loadVideo();
                javascriptEval("noAds");
                logEvent("video","播放失败");
            }

            //            跳过广告回调
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
                Log.i("AD", "视频 Reward");
                javascriptEval("onRewarded");
                videoState = false;
                loadVideo();
                logEvent("video","奖励发放");
            }
        });
        mViewAd.getValue().showAd(act);
    }

    //    加载插屏
    public static void loadIntertitial() {
        logEvent("Interstial","加载");
        if (interstitialAd == null) {
            interstitialAd = new MMAdFullScreenInterstitial(act.getApplication(), AD_Interstitial_ID);
            interstitialAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // deeplink直达功能
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(act);
        interstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            //            加载成功回调
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd == null) {
                    mInterstitialAdError.setValue(new MMAdError(-100));
                    Log.i("AD", "插屏 load Failed");
                    logEvent("Interstial","加载失败");
                } else {
                    mInterstitialAd.setValue(mmFullScreenInterstitialAd);
                    Log.i("AD", "插屏 load Success");
                    logEvent("Interstial","加载成功");
                }
            }

            //            加载失败回调
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {

                mInterstitialAdError.setValue(mmAdError);
            }
        });
    }

    //    展示插屏
    public static void showInterstial() {
        Log.i("AD", "插屏"+mInterstitialAd);
        if (mInterstitialAd.getValue() == null) {
            loadIntertitial();
            return;
        }
        logEvent("Interstial","点击展示");
        act.runOnUiThread(() -> {
            mInterstitialAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                //            展示回调
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.i("Ad", "插屏 show");
                    logEvent("Interstial","展示成功");
                }

                //            点击回调
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }

                //            关闭回调
                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.i("Ad", "插屏 closed");
                    loadIntertitial();
                }

                //            跳过回调
                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }

                //            渲染失败
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    Log.i("Ad", "插屏 render fail");
                    logEvent("Interstial","展示失败");
                }
            });
            mInterstitialAd.getValue().showAd(act);
        });

    }

    //    加载插屏视频
    public static void loadIntertitialVideo() {
        logEvent("InstanceVideo","加载");

        if (interstitialVideoAd == null) {
            interstitialVideoAd = new MMAdFullScreenInterstitial(act.getApplication(), AD_Interstitial_Video_ID);
            interstitialVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // deeplink直达功能
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(act);
        interstitialVideoAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            //            加载成功回调
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd == null) {
                    mInterstitialVideoAdError.setValue(new MMAdError(-100));
                    Log.i("AD", "插屏 video load Failed");
                    logEvent("InstanceVideo","加载失败");
                } else {
                    mInterstitialVideoAd.setValue(mmFullScreenInterstitialAd);
                    Log.i("AD", "插屏 video load Success");
                    logEvent("InstanceVideo","加载成功");
                }
            }

            //            加载失败回调
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {

                mInterstitialVideoAdError.setValue(mmAdError);
            }
        });
    }

    //    展示插屏视频
    public static void showInterstialVideo() {
        Log.i("AD", "插屏");
        if (mInterstitialVideoAd.getValue() == null) {
            return;
        }
        logEvent("Interstial","点击展示");
        act.runOnUiThread(() -> {
            mInterstitialVideoAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                //            展示回调
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.i("Ad video", "插屏 show");
                    logEvent("InstanceVideo","播放成功");
                }

                //            点击回调
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    logEvent("InstanceVideo","点击视频");

                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }

                //            关闭回调
                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    loadIntertitialVideo();
                }

                //            跳过回调
                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }

                //            渲染失败
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    Log.i("Ad video", "插屏 render fail");
                    logEvent("InstanceVideo","展示失败");
                }
            });
            mInterstitialVideoAd.getValue().showAd(act);
        });

    }

    //    加载原生广告
    public static void loadNative() {
        Log.i("AD", "load Native");
        logEvent("native","加载");
        if (mNativeAd == null) {
            mNativeAd = new MMAdFeed(act.getApplication(), AD_NativeAd_ID);
            mNativeAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        Log.i("AD", "load Native 加載1" + mNativeAd);
        mNativeAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            //            加载成功回调
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    Log.i("AD", "load Native 加載失敗");
                    mNativeAdError.setValue(new MMAdError(-100));
                    return;
                }
                NativeAd.setValue(list.get(0));
                Log.i("AD", "load Native 加載成功");
                logEvent("native","加载成功");
                _nativeAdData = NativeAd.getValue();
            }
            //            加载失败回调
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                Log.i("AD", "load Native 加載失败" + mmAdError.errorCode);
                mNativeAdError.setValue(mmAdError);
            }
        });
    }

    //    展示原生广告
    private static void showNative(int close) {
        Log.i("AD:", "show Native");
        if (nativeView == null) {
            return;
        }
        if (mNativeAd == null) {
            loadNative();
            return;
        }
        if (NativeAd.getValue() == null) {
            loadNative();
            return;
        }
        logEvent("native","插屏_展示");
        if (_nativeAdData == null)
        {
            loadNative();
        }
        if (_nativeAdData == null) {
            logEvent("native","插屏_展示失败");
            showInterstial();
            return;
        }
        else {
            logEvent("native","插屏_展示成功");
        }
        NativeDataModle nativeDataModle = new NativeDataModle();
        nativeDataModle.init(_nativeAdData);

        if (_nativeAdData == null || _nativeAdData.getImageList().isEmpty()) {
            logEvent("native","插屏_展示失败");
            return;
        }


        act.runOnUiThread(() -> {

            ImageView closeView = nativeView.findViewById(R.id.ad_btn);
            Random random = new Random();
            double chance = divide(close, 10, 1);
            boolean clickBtn;
            if (random.nextDouble() < chance) {
                clickBtn = false;
                closeView.setClickable(false);
            } else {
                clickBtn = true;
                closeView.setClickable(true);
            }
            ViewGroup ad_native = nativeView.findViewById(R.id.ad_native);
            ImageView ad_image = nativeView.findViewById(R.id.ad_native_image);
            TextView textView = nativeView.findViewById(R.id.ad_native_text);
            TextView titleView = nativeView.findViewById(R.id.ad_native_title);
            imageLoader = new ImageLoader(act);
            imageLoader.loadImage(nativeDataModle.getImageList().get(0).mImageUrl, ad_image);
            textView.setText(nativeDataModle.getDesc());
            titleView.setText(nativeDataModle.getTitle());
            List<View> listClicks = new ArrayList<>();
            listClicks.add(ad_image);
            listClicks.add(closeView);
            List<View> listTexts = new ArrayList<>();
            listTexts.add(textView);
            listTexts.add(titleView);
            NativeAd.getValue().registerView(act.getApplicationContext(), ad_native, ad_image, listClicks, listTexts, null, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdShown(MMFeedAd mmFeedAd) {
                    loadNative();
                }

                @Override
                public void onAdClicked(MMFeedAd mmFeedAd) {
                    if (clickBtn) {
                        nativeView.setVisibility(View.GONE);
                    } else {
                        closeView.setClickable(true);
                    }
                }

                @Override
                public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                    nativeView.setVisibility(View.GONE);
                }
            }, null);
            nativeView.setVisibility(View.VISIBLE);

        });
    }

    private static void javascriptEval(String word) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("window.JavaCallBack('" + word + "')");
            }
        });
    }
    /**
     * 提供（相对）精确的除法运算
     */
    public static double divide(int v1, int v2, int scale) {
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        MobclickAgent.onResume(this);
        Log.i("生命周期", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        MobclickAgent.onPause(this);
        Log.i("生命周期", "pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        Log.i("生命周期", "onActivityResult");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        Log.i("生命周期", "onNewIntent");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        Log.i("生命周期", "切前台");
        javascriptEval("showSplash");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        Log.i("生命周期", "onStop");
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
        Log.i("生命周期", "onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        Log.i("生命周期", "onConfigurationChanged");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("生命周期", "onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
        Log.i("生命周期", "切后台");
        if (videoState) {
            isVideoHide = true;
        }
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
        Log.i("生命周期", "onStart");
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
        Log.i("生命周期", "onLowMemory");
    }


    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDismissed() {
    }
}
