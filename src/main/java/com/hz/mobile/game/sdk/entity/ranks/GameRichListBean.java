package com.hz.mobile.game.sdk.entity.ranks;

import java.io.Serializable;

public class GameRichListBean implements Serializable {
}
