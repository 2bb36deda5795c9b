package com.obrevel.sdk.download;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/** A choice question of an answer task; its answers are numbered by ANSWER_NO. */
@Keep
public class QuestionBean implements Serializable {
    public static final String[] ANSWER_NO = {"A", "B", "C", "D", "E", "F"};

    public int qid;
    public String question;
    public String img;
    public List<AnswerBean> answers;
}
