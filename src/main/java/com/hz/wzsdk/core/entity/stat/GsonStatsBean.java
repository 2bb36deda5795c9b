package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class GsonStatsBean implements Serializable {
    private List<AppPutStat> stats;

    public List<AppPutStat> getStats() {
        return stats;
    }

    public void setStats(List<AppPutStat> stats) {
        this.stats = stats;
    }

}
