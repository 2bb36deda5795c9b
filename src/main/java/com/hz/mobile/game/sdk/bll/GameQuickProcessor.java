/*
 * Maps quick-route strings to game screens. handleRoute compares the route against fixed names and
 * opens the matching fragment through the inherited navigator methods. It returns true when it
 * recognises the route and false otherwise. The mission hall route first checks whether the device
 * is banned from game money. The details route is the only one that reads the data argument.
 */
package com.hz.mobile.game.sdk.bll;

import android.content.Context;

import com.hz.mobile.game.sdk.ui.fragments.collect.GameCollectFragment;
import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.mobile.game.sdk.ui.fragments.play.GamePlayRecordContainerFragment;
import com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment;
import com.hz.mobile.game.sdk.ui.fragments.record.GameRewardRecordFragment;
import com.hz.mobile.game.sdk.ui.fragments.search.GameSearchFragment;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GameQuickProcessor extends QuickFragmentNavigator {

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public boolean handleRoute(Context context, String route, String data, QuickManager.OperateListener operateListener) {
        if ("GAME_MISSION_HALL".equals(route)) {
            // A banned device gets the tips dialog on the top activity. The method still returns
            // true, so the route counts as handled without opening the mission screen.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.GAME_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(),
                        1,
                        1,
                        route,
                        BlackManager.BanTypeModule.FORBID_GAME_MONEY.getCode(),
                        "此设备存在异常，禁止使用该功能！");
                return true;
            }
            openFragment(new GameMissionFragment(), new int[]{}, "");
            return true;
        } else if ("GAME_SEARCH".equals(route)) {
            openFragment(new GameSearchFragment(), new int[]{}, "");
            return true;
        } else if ("GAME_PROFIT_RANK".equals(route)) {
            // The profit and hot rank routes pass the same int array {0}, so both open
            // GameRanksFragment with identical arguments; the new route passes {1} and the rich
            // route passes {2}.
            openFragment(new GameRanksFragment(), new int[]{0}, "");
            return true;
        } else if ("GAME_HOT_RANK".equals(route)) {
            openFragment(new GameRanksFragment(), new int[]{0}, "");
            return true;
        } else if ("GAME_NEW_RANK".equals(route)) {
            openFragment(new GameRanksFragment(), new int[]{1}, "");
            return true;
        } else if ("GAME_RICH_RANK".equals(route)) {
            openFragment(new GameRanksFragment(), new int[]{2}, "");
            return true;
        } else if ("GAME_MY_COLLECT".equals(route)) {
            openFragment(GameCollectFragment.newInstance(), new int[]{}, "");
            return true;
        } else if ("GAME_PLAY_RECORD_ON".equals(route)) {
            // The on and off play-record routes differ only in the value 0 or 1 given to
            // newInstance.
            openFragment(GamePlayRecordContainerFragment.newInstance(0), new int[]{}, "");
            return true;
        } else if ("GAME_PLAY_RECORD_OFF".equals(route)) {
            openFragment(GamePlayRecordContainerFragment.newInstance(1), new int[]{}, "");
            return true;
        } else if ("GAME_GAME_DETAILS".equals(route)) {
            // data must be a decimal integer string, for example "42" opens details for 42.
            // Integer.valueOf throws NumberFormatException for null or for text such as "abc".
            // This route uses startFragment with a trailing 1 instead of openFragment.
            startFragment(GameGameDetailsFragment.newInstance(Integer.valueOf(data)), new int[]{}, "", 1);
            return true;
        } else if ("GAME_HIGH_TASK".equals(route)) {
            // Handled without opening anything
            return true;
        } else if ("GAME_REWARD_RECORD".equals(route)) {
            openFragment(GameRewardRecordFragment.newInstance(), new int[]{}, "");
            return true;
        }
        // An unknown route ends up here. A null route also ends up here, because calling equals on
        // a string literal never throws.
        return false;
    }
}
