package com.obrevel.sdk.question_task;

/** One step of the answer progress bar: the text under its dot. */
public class RedPackageStage {
    public String bottom;
}
