package app.model.data;

public class LegalRewardInfo {

    public String altTitle;
    public String btn1Text;
    public String btn2Text;
    public String content;
    public String desc;
    public String dialogText;
    public String noTimeTitle;
    public String noVipButton;
    public String repopupSoundTip;
    public int retryNum;
    public String rewardId;
    public String rewardNum;
    public String rewardSeconds;
    public String title;
    public boolean useAltTitle;
    public String vipButton;

    /** The reward this offer gives, as the reward request carries it. */
    public org.json.JSONObject toRewardData() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("reward_id", rewardId);
            json.put("reward_num", rewardNum);
            json.put("reward_seconds", rewardSeconds);
        } catch (org.json.JSONException e) {
            // plain keys
        }
        return json;
    }
}
