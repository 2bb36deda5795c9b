/*
 * Maps quick-action keys to activity screens for the quick navigation base class it extends.
 * createFragment only builds and returns the matching fragment, or null for an unknown key.
 * handleRoute builds the fragment, opens it itself and reports whether the key was recognised.
 * Both methods test the same thirteen keys with constant-first equals, so a null or unknown key
 * simply matches nothing. A key added to one method has to be added to the other to keep the two
 * entry points consistent.
 */
package com.hz.wzsdk.wzactivities.bll;

import android.content.Context;

import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.wzactivities.clockin.ui.DayClockInFragment;
import com.hz.wzsdk.wzactivities.collectluck.ui.CollectLuckFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookLookFragment;
import com.hz.wzsdk.wzactivities.lucky.ui.LuckyTestFragment;
import com.hz.wzsdk.wzactivities.million.ui.MillionJackPotFragment;
import com.hz.wzsdk.wzactivities.moneytree.ui.MoneyTreeFragment;
import com.hz.wzsdk.wzactivities.passbarrier.ui.PassBarrierFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketCodeFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketGroupFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskFragment;

/**
 * des : quick跳转后的业务细分实现类，所有的跳转统一都放在这里处理
 */
public class ActivitiesQuickProcessor extends QuickFragmentNavigator {


    /**
     * Returns a new fragment on every call, with no caching; the context and listener are unused,
     * and extraParams reaches only the red pocket code screen. Keys are tested in order and the
     * first match returns, so "OPEN_SHAKE_ACT" fails nine checks before yielding a new
     * ShakeFragment, while a null key fails all thirteen and ends in null.
     */
    @Override
    public BaseCoreFragment createFragment(Context context, String actionKey, String extraParams, QuickManager.OperateListener listener) {
        //看视频挣赚钱
        if ("OPEN_LOOK_GIFT_EARN".equals(actionKey)) {
            return new LookLookFragment();
        }
        //看片猜机会赚钱
        if ("OPEN_LUCKY_LOOK_GIFT_EARN".equals(actionKey)) {
            return LuckyTestFragment.newInstance();
        }
        //兑换红包码
        if ("OPEN_ALIPAY_RED_POCKET_CODE".equals(actionKey)) {
            return RedPocketCodeFragment.newInstance(extraParams);
        }
        //拆红包页面
        if ("OPEN_ALIPAY_RED_POCKET_GROUP".equals(actionKey)) {
            return RedPocketGroupFragment.newInstance();
        }
        //摇钱树
        if ("OPEN_FACAI_TREE".equals(actionKey)) {
            return MoneyTreeFragment.newInstance();
        }
        //百万奖池任务页面
        if ("OPEN_MILLION_JACKPOT".equals(actionKey)) {
            return MillionJackPotFragment.newInstance();
        }
        //集卡抽红包任务页面
        if ("OPEN_FUKA_COLLECT".equals(actionKey)) {
            return new CollectLuckFragment();
        }
        //每日上传早起打卡
        if ("OPEN_DAY_VIDEO_SIGN_ACT".equals(actionKey)) {
            return DayClockInFragment.newInstance();
        }
        //天天看新闻
        if ("OPEN_VIDEO_ACTIVITIE".equals(actionKey)) {
            return UserDoseFragment.newInstance();
        }
        //摇一摇
        if ("OPEN_SHAKE_ACT".equals(actionKey)) {
            return ShakeFragment.newInstance();
        }
        //砍价高手
        if ("OPEN_KANJIA_KING".equals(actionKey)) {
            return KanJiaFragment.newInstance();
        }
        //赶羊入圈
        if ("OPEN_CLEAR_CLASS_ACT".equals(actionKey)) {
            return PassBarrierFragment.newInstance();
        }
        //国民益起来
        if ("OPEN_CPL_LOOK_GIFT_EARN".equals(actionKey)) {
            return VideoTaskFragment.newInstance();
        }
        // Null signals that this processor has no screen for the key.
        return null;
    }

    /**
     * 真正的跳转操作
     *
     * @return 是否已处理该跳转
     */
    @Override
    public boolean handleRoute(Context context, String actionKey, String extraParams, QuickManager.OperateListener listener) {
        // Starts true so only the final else branch has to clear it; every matched key leaves it
        // set.
        boolean isOpened = true;
        //看视频挣赚钱
        if ("OPEN_LOOK_GIFT_EARN".equals(actionKey)) {
            openFragment(new LookLookFragment(), new int[0], extraParams);
        }
        //看片猜机会赚钱
        else if ("OPEN_LUCKY_LOOK_GIFT_EARN".equals(actionKey)) {
            openFragment(LuckyTestFragment.newInstance(), new int[0], extraParams);
        }
        //兑换红包码
        else if ("OPEN_ALIPAY_RED_POCKET_CODE".equals(actionKey)) {
            // The red pocket code screen receives extraParams twice: once through its factory and
            // again as the openFragment argument.
            openFragment(RedPocketCodeFragment.newInstance(extraParams), new int[0], extraParams);
        }
        //拆红包页面
        else if ("OPEN_ALIPAY_RED_POCKET_GROUP".equals(actionKey)) {
            openFragment(RedPocketGroupFragment.newInstance(), new int[0], extraParams);
        }
        //摇钱树
        else if ("OPEN_FACAI_TREE".equals(actionKey)) {
            // From here on several screens are opened with an empty string instead of extraParams,
            // so parameters sent with those keys are not passed on. Only the first four screens,
            // the news screen and the video-task screen forward them.
            openFragment(MoneyTreeFragment.newInstance(), new int[0], "");
        }
        //百万奖池任务页面
        else if ("OPEN_MILLION_JACKPOT".equals(actionKey)) {
            openFragment(MillionJackPotFragment.newInstance(), new int[0], "");
        }
        //集卡抽红包任务页面
        else if ("OPEN_FUKA_COLLECT".equals(actionKey)) {
            openFragment(new CollectLuckFragment(), new int[0], "");
        }
        //每日上传早起打卡
        else if ("OPEN_DAY_VIDEO_SIGN_ACT".equals(actionKey)) {
            openFragment(DayClockInFragment.newInstance(), new int[0], "");
        }
        //天天看新闻
        else if ("OPEN_VIDEO_ACTIVITIE".equals(actionKey)) {
            openFragment(UserDoseFragment.newInstance(), new int[0], extraParams);
        }
        //摇一摇
        else if ("OPEN_SHAKE_ACT".equals(actionKey)) {
            openFragment(ShakeFragment.newInstance(), new int[0], "");
        }
        //砍价高手
        else if ("OPEN_KANJIA_KING".equals(actionKey)) {
            openFragment(KanJiaFragment.newInstance(), new int[0], "");
        }
        //赶羊入圈
        else if ("OPEN_CLEAR_CLASS_ACT".equals(actionKey)) {
            openFragment(PassBarrierFragment.newInstance(), new int[0], "");
        }
        //国民益起来
        else if ("OPEN_CPL_LOOK_GIFT_EARN".equals(actionKey)) {
            openFragment(VideoTaskFragment.newInstance(), new int[0], extraParams);
        } else {
            // Reached for a null or unrecognised key, which returns false without opening
            // anything.
            isOpened = false;
        }
        return isOpened;
    }

    /**
     * Returns false unconditionally, so this processor never requests interception.
     */
    @Override
    public boolean shouldIntercept() {
        return false;
    }


}
