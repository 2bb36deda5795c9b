package com.hz.mobile.game.sdk.entity.common;

import java.io.Serializable;

public class GameType implements Serializable {
}
