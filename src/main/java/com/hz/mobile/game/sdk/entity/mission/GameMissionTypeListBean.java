package com.hz.mobile.game.sdk.entity.mission;

import com.hz.mobile.game.sdk.entity.common.GameType;
import java.io.Serializable;
import java.util.List;

public class GameMissionTypeListBean implements Serializable {

    private List<GameType> list;

    public List<GameType> getList() {
        return list;
    }
}
