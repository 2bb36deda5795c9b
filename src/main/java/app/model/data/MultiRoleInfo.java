package app.model.data;

public class MultiRoleInfo {

    public boolean enabled;
    public long freeNum;
    public long leftTime;
    public int retryNum;
    public long rewardNum;
    public String rewardPopupDesc;
    public String rewardPopupRewardButton;
    public String rewardPopupTitle;
    public String rewardPopupVipButton;
    public String roleId;
    public boolean supportMultiRoles;
    public boolean supported;
    public String vipPopupDesc;
    public String vipPopupTitle;
    public String vipPopupVipButton;

    public /*?*/Object rewardTitle; // GEN
    public /*?*/Object defaultTitle; // GEN
    public /*?*/Object rewardDesc; // GEN
    public /*?*/Object defaultDesc; // GEN
    public /*?*/Object rewardButtonText; // GEN
    public /*?*/Object defaultButtonText; // GEN
    public /*?*/Object getFirstButtonText() { // GEN
        return null;
    }
}
