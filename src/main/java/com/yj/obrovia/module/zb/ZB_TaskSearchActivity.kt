/*
 * Shows a list of tasks in a RecyclerView, and tapping an item opens that task's detail screen
 * through SDKManager with TaskOrderHolder.ORDER's value.
 */
package com.yj.obrovia.module.zb

import androidx.recyclerview.widget.RecyclerView

import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskListAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.data.ZbTaskInfoData

import sdk.core.module.constant.TaskOrderHolder

class ZB_TaskSearchActivity : BaseActivity() {


    /**
     * Built lazily and starts with an empty list. The click callback casts each item to
     * ZbTaskInfoData, so an item of any other type would throw ClassCastException.
     */
    val mAdapter by lazy {
        ZB_TaskListAdapter(this, mutableListOf()).apply {
            setListenr(object : ZB_TaskListAdapter.OnItemClickListener2 {
                override fun <T> onItemClick(any: T, position: Int) {
                    SDKManager.get().startZBaonTaskDetailsWithUI((any as ZbTaskInfoData).id,TaskOrderHolder.ORDER.value)
                }

            })
        }
    }


    override fun onBindLayout(): Int {
        return R.layout.zb_activity_task_search
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

}
