/*
 * Lets beans store and report an integer ranking through shared accessors.
 */
package com.hz.task.sdk.bean.rank;

public interface Rankable {
    void setRanking(int ranking);

    int getRanking();
}
