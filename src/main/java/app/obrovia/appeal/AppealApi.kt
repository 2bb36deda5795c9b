/*
 * Wraps the appeal screen's HTTP calls: submitting task or appeal JSON, cancelling a task, and
 * applying for or revoking an appeal. Every request reads the current token from ConfigManager and
 * sends it as the authorization header. The two submit methods report back through bridge
 * callbacks that turn the response into AppealListener calls. applyAppeal and revokeAppeal handle
 * success themselves: they show a toast, post a list-refresh event and may finish the page, so for
 * these two the constructor's context must be an Activity.
 */
package app.obrovia.appeal

import app.obrovia.base.PageDirection
import app.obrovia.base.net.http.Http
import app.obrovia.base.net.http.JsonBody
import app.obrovia.base.net.http.callback.Response
import app.obrovia.base.net.http.callback.ResponseCallback

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.NetVerifyUtils

/** 申诉接口请求 */
class AppealApi(
    private val context: Context,
    private val userTaskId: String? = ""
) {

    /** 提交任务信息 */
    fun submitTaskInfo(json: String, listener: AppealListener) {
        // The JSON string is sent as the request body, and the result reaches the caller only
        // through the listener.
        Http.post(PageDirection.taskUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .body(JsonBody(json))
            .execute(TaskListenerBridge(listener))
    }

    /**
     * onSuccess fires only when NetVerifyUtils accepts the response, and onError maps to
     * onFailure. A response that arrives but fails the check triggers neither listener method.
     */
    private class TaskListenerBridge(private val listener: AppealListener) :
        ResponseCallback<String?>() {
        override fun onResponse(response: Response<String?, String>) {
            if (NetVerifyUtils.isSuccess(response)) {
                response.body().toString()
                listener.onSuccess()
            }
        }

        override fun onError() {
            listener.onFailure()
        }
    }

    /**
     * Used where the caller needs no outcome, so nothing about the response is passed on.
     */
    private class NoOpCallback : ResponseCallback<String?>() {
        override fun onResponse(response: Response<String?, String>) {
            if (NetVerifyUtils.isSuccess(response)) response.body().toString()
        }
    }

    /** 取消任务 */
    fun cancelTask() {
        // The id is appended directly to the cancel URL, so the default "" requests the bare URL
        // and a null id appends the text "null". The tag uses the same string, so it matches the
        // URL.
        Http.get(PageDirection.cancelUrl() + userTaskId)
            .tag(PageDirection.cancelUrl() + userTaskId)
            .header("authorization", ConfigManager.getInstance().token)
            .execute(NoOpCallback())
    }

    interface FailureCallback {
        fun onFailure()
    }

    /** 申请申诉 */
    fun applyAppeal(appeal_id: String, inFinsh: Boolean? = true) {
        // 申请申诉
        Http.post(PageDirection.applyUrl() + appeal_id)
            .header("authorization", ConfigManager.getInstance().token)
            .execute(
                object : ResponseCallback<String?>(context, "申请中") {
                    override fun onResponse(response: Response<String?, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            // 处理成功逻辑
                            val data = response.body().toString()
                            // With inFinsh = true, a successful apply shows "申请成功！", posts
                            // ZB_LIST_REFRESH_KEY with an empty payload, then finishes the page.
                            // With false or null, the page stays open. The cast throws if context
                            // is not an Activity.
                            Toast.makeText(
                                ActivityStackManager.getApplication(), "申请成功！", Toast.LENGTH_SHORT
                            ).show()
                            // 通知刷新列表数据
                            EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                            // 申请完成 关闭页面
                            if (inFinsh == true) {
                                (context as Activity).finish()
                            }
                        }
                    }
                })
    }

    /** 提交申诉信息 */
    fun submitAppealInfo(json: String, listener: AppealListener) {
        // Works like submitTaskInfo but sends to the appeal URL and replies through
        // AppealListenerBridge.
        Http.post(PageDirection.appealUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .body(JsonBody(json))
            .execute(AppealListenerBridge(listener))
    }

    /**
     * Makes the same listener calls under the same conditions as TaskListenerBridge.
     */
    private class AppealListenerBridge(private val listener: AppealListener) :
        ResponseCallback<String?>() {
        override fun onResponse(response: Response<String?, String>) {
            if (NetVerifyUtils.isSuccess(response)) {
                response.body().toString()
                listener.onSuccess()
            }
        }

        override fun onError() {
            listener.onFailure()
        }
    }

    /** 撤销申诉 */
    fun revokeAppeal(appealId: String) {
        // The request is tagged with its own URL, as in cancelTask.
        Http.post(PageDirection.revokeUrl() + appealId)
            .tag(PageDirection.revokeUrl() + appealId)
            .header("authorization", ConfigManager.getInstance().token)
            .execute(
                object : ResponseCallback<String?>(context, "撤销中") {
                    override fun onResponse(response: Response<String?, String>) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            // 处理成功逻辑
                            val data = response.body().toString()
                            // Unlike applyAppeal, a successful revoke always finishes the page, so
                            // context must be an Activity here as well.
                            Toast.makeText(
                                ActivityStackManager.getApplication(), "撤销成功！", Toast.LENGTH_SHORT
                            ).show()
                            // 通知刷新列表数据
                            EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                            (context as Activity).finish()
                        }
                    }
                })
    }

    /**
     * Implemented by callers of submitTaskInfo and submitAppealInfo. At most one method is called
     * per request.
     */
    interface AppealListener {
        fun onSuccess()
        fun onFailure()
    }
}
