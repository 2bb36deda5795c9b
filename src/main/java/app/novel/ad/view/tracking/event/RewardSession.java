package app.novel.ad.view.tracking.event;

import org.json.JSONObject;

/**
 * The reward being asked for (set before the reward video is requested).
 */
public class RewardSession {

    public static JSONObject activityRef;
}
