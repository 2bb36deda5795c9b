package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class TeamMemberBean implements Serializable {
    private String firstTeamNum;
    private String fourthTeamNum;
    private String secondTeamNum;
    private String teamTotalNum;
    private String thirdTeamNum;

    public String getFirstTeamNum() {
        return firstTeamNum;
    }

    public String getFourthTeamNum() {
        return fourthTeamNum;
    }

    public String getSecondTeamNum() {
        return secondTeamNum;
    }

    public String getTeamTotalNum() {
        return teamTotalNum;
    }

    public String getThirdTeamNum() {
        return thirdTeamNum;
    }

}
