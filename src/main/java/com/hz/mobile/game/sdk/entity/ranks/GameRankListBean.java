package com.hz.mobile.game.sdk.entity.ranks;

import java.io.Serializable;

public class GameRankListBean implements Serializable {
}
