package com.hz.wzsdk.ad;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.run.AppDriver;
import stubs.server.SpineRoutes;
import stubs.server.TestServer;

/**
 * The app started as a user starts it (launcher, privacy policy, permissions, splash) against a backend whose dynamic
 * config asks for the ads the jobs show: doubleSplash splash ads at the start and a watch-video loop of reward videos
 * (two unless said) then one full-screen video.
 */
final class AdAppStart {

    private AdAppStart() {
    }

    /** The module type of an operation that opens a native page (QuickManager.start routes it to toAndroidPage). */
    static int nativePage() {
        return ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android();
    }

    static AppDriver start(TestServer backend, int doubleSplash) {
        return start(backend, doubleSplash, 2);
    }

    /** rewardVideos: how many reward videos the watch-video loop plays before its full-screen video. */
    @SuppressWarnings("unchecked")
    static AppDriver start(TestServer backend, int doubleSplash, int rewardVideos) {
        Map<String, Object> appIn = (Map<String, Object>) backend.server.state("spine", SpineRoutes.SpineState.class)
                .dynamicConfig.get("appIn");
        ((Map<String, Object>) appIn.get("openScreenConf")).put("doubleSplash", doubleSplash);
        appIn.put("watchAndClickRVideoTaskNum", rewardVideos);
        appIn.put("watchAndClickFVideoTaskNum", 1);
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        return d;
    }

    /** Started and through the splash: the guide pages of a first launch are shown. */
    static AppDriver started(TestServer backend) {
        AppDriver d = start(backend, 0);
        if (!d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 30000)) throw new AssertionError("the start did not finish");
        return d;
    }

    /** What an operation reported to its listener, in order. */
    static class Events implements QuickManager.OperateListener {
        final List<String> list = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(String key) {
            list.add("success");
        }

        @Override
        public void onFail(String key, String msg) {
            list.add("fail " + msg);
        }

        @Override
        public void onVideoPlayComplete() {
            list.add("complete");
        }

        @Override
        public void onRewardResult(boolean isRewardResult) {
            list.add("reward " + isRewardResult);
        }

        @Override
        public void onAdInfo(WzAdInfo adInfo) {
            list.add("shown");
        }
    }
}
