package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The invitees of another member of the team (memberId, nickName, identityName, teamNum, createTime), as the
 * page lists them.
 */
public class MultiFissionOtherTeamBean implements Serializable {
    private List<Map<String, Object>> list;
}
