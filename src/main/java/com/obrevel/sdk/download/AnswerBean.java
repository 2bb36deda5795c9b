/*
 * Data holder for one answer entry; haveRightAnswer reports whether a non-empty correct answer is
 * present.
 */
package com.obrevel.sdk.download;

import app.task.AppUtils2;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnswerBean implements Serializable {
    public int aid;

    public String answer;

    public String rightAnswer;

    public boolean haveRightAnswer() {
        return !AppUtils2.isEmpty(rightAnswer);
    }
}
