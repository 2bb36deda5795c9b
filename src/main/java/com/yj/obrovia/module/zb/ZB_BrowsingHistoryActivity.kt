/*
 * Shows a list of previously viewed tasks read from a cached JSON array under "myHistory", and
 * opens a task's details when its row is tapped. initData attaches the lazily built adapter to the
 * RecyclerView, then fills it from the cache.
 */
package com.yj.obrovia.module.zb

import androidx.recyclerview.widget.RecyclerView
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.ZbTaskInfoData
import sdk.core.module.constant.TaskOrderHolder
import sdk.core.module.presenter.cache.EncourageVideoData

class ZB_BrowsingHistoryActivity : BaseActivity() {

    val mAdapter: ZB_TaskAllListAdapter by lazy { ZB_TaskAllListAdapter(this, mutableListOf()).apply {
        setListenr(object : ZB_TaskAllListAdapter.ItemClickListener{
            override fun <T> onItemClick(data: T, position: Int) {
                // Only ZbTaskInfoData items open details; clicks on any other type do nothing.
                if (data is ZbTaskInfoData) {
                    SDKManager.get().startZBaonTaskDetailsWithUI(data.id, TaskOrderHolder.ORDER.value)
                }
            }
        })
    } }          // 列表适配器

    val mCachePresenter: EncourageVideoData by lazy {
        EncourageVideoData()
    }

    override fun onBindLayout(): Int = R.layout.zb_activity_browsing_history

    override fun initData() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // If "myHistory" is absent, let is skipped and the list stays empty.
        mCachePresenter.getData().getAsJSONArray("myHistory")?.let { mAdapter.setList(JSONObjectInUtils.getArrayList(it, ZbTaskInfoData::class.java).toList()) }
    }

}
