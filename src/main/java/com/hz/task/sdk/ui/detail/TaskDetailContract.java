/*
 * Declares the view and presenter interfaces of the task detail screen. DetailPresenter lists the
 * requests: loading detail, grabbing, receiving and recommending tasks, uploading an image and
 * steps, submitting steps, and release. DetailView receives the matching results, including
 * separate failure callbacks and an image preload hint.
 */
package com.hz.task.sdk.ui.detail;

import android.graphics.Bitmap;

import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.wzsdk.common.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface TaskDetailContract {
    interface DetailView extends BaseView {
        void showInfo(YadDetailBean.TaskFastDTO data);

        void onFail(String msg);

        /**
         * Unlike showYadError, this error also carries the detail data, so the view can show the
         * task alongside the message.
         */
        void showYadDetailError(String msg, YadDetailBean.TaskFastDTO data);

        void showYadError(String msg);

        void showYadStep(List<YadDetailBean.YadStepListDTO> stepListDTOS);

        void finishYadSuccess();

        void finishYadFail();

        void recSuccess(int count);

        void collectionResult(int adId,boolean isCollection);

        void grapSuccess(long taskViewDate, int adId);

        void grapFail(String msg);

        void uploadSuccess(String imgUrl, int istId, int adId);

        void uploadFail(String imgUrl);

        void preLoadImg(String imgUrl);
    }
    interface DetailPresenter {
        void loadYadDetail(String id);

        void grabTask(int yadId, int position);

        void recommendTask();

        void submitYadSteps(int adId,HashMap<Integer,FinishYadBean> finishYadBeanHashMap);

        void receiveTask(int adId);

        void uploadImage(Bitmap bitmap);

        void uploadYadStep(String vName,int istId, int adId,int version);

        void release();
    }
}
