package com.hz.mobile.game.sdk.entity.ranks;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class GameRichListBean implements Serializable, HasList<GameRichListBean.GameRichUserBean> {

    private List<GameRichUserBean> list;

    public List<GameRichUserBean> getList() {
        return list;
    }

    public static class GameRichUserBean extends AdAdapterBean implements Serializable {
        private int ranking;
        private String userId;
        private String userName;
        private String avatar;
        private String playNum;
        private String showIncome;

        public int getRanking() {
            return ranking;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPlayNum() {
            return playNum;
        }

        public String getShowIncome() {
            return showIncome;
        }
    }
}
