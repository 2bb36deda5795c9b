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
    public boolean playDuration;
    public String repopupSoundTip;
    public int retryNum;
    public String rewardId;
    public String rewardNum;
    public String rewardSeconds;
    public String title;
    public boolean useAltTitle;
    public String vipButton;

    public boolean isNight; // GEN
    public /*?*/Object titleNight; // GEN
    public /*?*/Object titleDay; // GEN
    public /*?*/Object button1Text; // GEN
    public /*?*/Object button2Text; // GEN
    public /*?*/Object toRewardData() { // GEN
        return null;
    }
}
