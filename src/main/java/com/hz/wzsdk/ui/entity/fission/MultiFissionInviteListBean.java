package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The invitees of a page of the team list (memberId, nickName, identityName, teamNum, createTime), as the page
 * lists them.
 */
public class MultiFissionInviteListBean implements Serializable {
    private List<Map<String, Object>> list;
}
