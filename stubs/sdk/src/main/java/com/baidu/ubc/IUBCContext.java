// Stand-in for the Baidu UBC (user behaviour collection) SDK: the host's answers the SDK asks for.
package com.baidu.ubc;

import java.util.List;

public interface IUBCContext {
    String getABTestExpInfos();

    boolean isBeta();

    boolean isPeakTime();

    boolean isSampled(String id);

    List<String> whiteIdList();
}
