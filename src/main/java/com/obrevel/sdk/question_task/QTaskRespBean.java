package com.obrevel.sdk.question_task;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.Stage;

import java.util.List;

/** What an answer report returns for the reward dialog: the pending reward and the stages. */
@Keep
public class QTaskRespBean {
    public int status;
    public String pending_reward;
    public List<Stage> stages;

    public QTaskRespBean(int status, String pendingReward, List<Stage> stages) {
        this.status = status;
        this.pending_reward = pendingReward;
        this.stages = stages;
    }
}
