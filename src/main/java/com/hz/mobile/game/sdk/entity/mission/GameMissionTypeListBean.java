package com.hz.mobile.game.sdk.entity.mission;

import java.io.Serializable;

public class GameMissionTypeListBean implements Serializable {
}
