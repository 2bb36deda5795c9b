package com.hz.mobile.game.sdk.entity.mission;

import java.io.Serializable;

public class DiscoverDynamicRankBean implements Serializable {
}
