package com.hz.mobile.game.sdk.entity.game;

import java.io.Serializable;
import java.util.List;

/**
 * One game of the game centre with its reward stages.
 */
public class GameDetailsBean implements Serializable {

    private int adId;
    private String name;
    private String iconPath;
    private String description;
    private int isCollect;
    private List<SubtaskGroup> subtaskGroups;

    public int getAdId() {
        return adId;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getDescription() {
        return description;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public List<SubtaskGroup> getSubtaskGroups() {
        return subtaskGroups;
    }

    public static class SubtaskGroup implements Serializable {
        private String title;
        private String reward;

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }
    }
}
