package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the stat uploads: {"stats": [AppPutStat or GameStats ...]}.
 */
public class GsonStatsBean implements Serializable {
    private List<?> stats;

    public void setStats(List<?> stats) {
        this.stats = stats;
    }
}
