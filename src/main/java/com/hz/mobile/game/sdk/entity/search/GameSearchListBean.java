package com.hz.mobile.game.sdk.entity.search;

import java.io.Serializable;

public class GameSearchListBean implements Serializable {
}
