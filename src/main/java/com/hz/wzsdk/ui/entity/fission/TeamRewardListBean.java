package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The rewards the team brought in, a page of them newest first (title, showAmount, nickName, createTime), as the
 * page lists them.
 */
public class TeamRewardListBean implements Serializable {
    private List<Map<String, Object>> list;
}
