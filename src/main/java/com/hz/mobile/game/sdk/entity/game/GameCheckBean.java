package com.hz.mobile.game.sdk.entity.game;

import java.io.Serializable;

public class GameCheckBean implements Serializable {

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
