package com.hz.mobile.game.sdk.entity.record;

import java.io.Serializable;

public class GameRewardRecordListBean implements Serializable {
}
