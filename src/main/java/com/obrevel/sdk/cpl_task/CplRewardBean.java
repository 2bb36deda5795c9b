package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A high reward newly reached in a CPL task. */
@Keep
public class CplRewardBean implements Serializable {
    public String reward;
}
