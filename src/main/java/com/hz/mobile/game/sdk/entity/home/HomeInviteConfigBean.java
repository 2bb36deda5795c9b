package com.hz.mobile.game.sdk.entity.home;

import java.io.Serializable;

public class HomeInviteConfigBean implements Serializable {
}
