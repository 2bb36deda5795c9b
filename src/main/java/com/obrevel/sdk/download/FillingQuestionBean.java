package com.obrevel.sdk.download;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A fill-in question of an answer task: its hint, image and, once shown, the right answer. */
@Keep
public class FillingQuestionBean implements Serializable {
    public String id;
    public String img;
    public String fillingTaskHint;
    public String fillingTaskRightAnswer;
}
