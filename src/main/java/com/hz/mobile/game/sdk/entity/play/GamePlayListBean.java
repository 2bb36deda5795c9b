package com.hz.mobile.game.sdk.entity.play;

import java.io.Serializable;

public class GamePlayListBean implements Serializable {
}
