package com.yj.obrovia.module.zb;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obrovia.base.PageDirection;
import app.obrovia.base.net.http.Http;
import app.obrovia.base.net.http.callback.Response;
import app.obrovia.base.net.http.callback.ResponseCallback;

import com.yj.obrovia.R;
import com.yj.obrovia.SDKManager;
import com.yj.obrovia.adapter.ZB_TaskListAdapter;
import com.yj.obrovia.core.base.BaseActivity;
import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.core.utils.EventBus;
import com.yj.obrovia.core.utils.JSONObjectInUtils;
import com.yj.obrovia.core.utils.NetVerifyUtils;
import com.yj.obrovia.data.ZbTaskInfoData;

import org.json.JSONObject;

import sdk.core.module.constant.TaskOrderHolder;

/**
 * The task hall of the help-earn SDK: the open tasks (refreshed when a task changes), with the way to
 * the search and to the tasks looked at before.
 */
public class ZB_MainActivity extends BaseActivity {
    private ZB_TaskListAdapter adapter;
    private final EventBus.Observer refresh = (key, value) -> loadTasks();

    @Override
    public int onBindLayout() {
        return R.layout.zb_activity_main;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(ConfigManager.getInstance().appTitle);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(this, ZB_TaskSearchActivity.class)));
        findViewById(R.id.tv_history).setOnClickListener(v -> startActivity(new Intent(this, ZB_BrowsingHistoryActivity.class)));
        RecyclerView list = findViewById(R.id.mRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZB_TaskListAdapter(this, new java.util.ArrayList<ZbTaskInfoData>());
        adapter.setListenr(new ZB_TaskListAdapter.OnItemClickListener2() {
            @Override
            public <T> void onItemClick(T any, int position) {
                SDKManager.get().startZBaonTaskDetailsWithUI(((ZbTaskInfoData) any).getId(), TaskOrderHolder.ORDER.value);
            }
        });
        list.setAdapter(adapter);
        EventBus.get().observe(ZB_TaskDetailsActivity.REFRESH_KEY, refresh);
        loadTasks();
    }

    void loadTasks() {
        Http.get(PageDirection.listUrl() + "?page=1")
                .header("authorization", ConfigManager.getInstance().getToken())
                .tag("zb_list")
                .execute(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(Response<String, String> response) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            JSONObject data = NetVerifyUtils.data(response);
                            adapter.setList(JSONObjectInUtils.getArrayList(data == null ? null : data.optJSONArray("list"), ZbTaskInfoData.class));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.get().remove(ZB_TaskDetailsActivity.REFRESH_KEY, refresh);
        super.onDestroy();
    }
}
