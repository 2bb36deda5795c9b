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

}
