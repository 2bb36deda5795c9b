package com.hz.wzsdk.ui.ui.fragments.libaray;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged page of records answered by a presenter: the answer bean is read as JSON, its "list"
 * items (or the bean itself when it has no list) become rows showing the first text field as the
 * title and the other fields as "name: value" lines. Subclasses ask their presenter for a page in
 * {@link #getData()} and hand the answer to {@link #deliver(Object)} or {@link #deliverError(String)}.
 */
public abstract class RecordListFragment extends BaseRcvPagingFragment<Map<String, Object>> {
    protected static final int PAGE_SIZE = 20;

    protected static Bundle titleArgs(int titleRes) {
        Bundle b = new Bundle();
        b.putInt(TITLE, titleRes);
        return b;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<Map<String, Object>>(R.layout.item_simple_record) {
            @Override
            protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
                TextView title = holder.getView(R.id.tv_record_title);
                TextView desc = holder.getView(R.id.tv_record_desc);
                TextView button = holder.getView(R.id.tv_record_button);
                title.setText(titleOf(item));
                desc.setText(describe(item));
                CharSequence word = buttonOf(item);
                button.setText(word);
                button.setVisibility(word == null ? View.GONE : View.VISIBLE);
            }
        };
    }

    /** The word of a row's button (on its right), or null for a row without one. */
    protected CharSequence buttonOf(Map<String, Object> item) {
        return null;
    }

    /** Whether the page loads its first page again when it shows again (rows that change while the user is away). */
    protected boolean reloadWhenShownAgain() {
        return false;
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        if (!isFirst && reloadWhenShownAgain()) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        page = 1;
        showSetLoading();
        getData();
    }

    /** Title of a row: the first text field whose name looks like a name/title, else the first field. */
    protected CharSequence titleOf(Map<String, Object> item) {
        for (String k : new String[]{"title", "name", "nickName", "appName", "userName", "desc"}) {
            Object v = item.get(k);
            if (v != null && !TextUtils.isEmpty(String.valueOf(v))) {
                return String.valueOf(v);
            }
        }
        return item.isEmpty() ? "" : String.valueOf(item.values().iterator().next());
    }

    protected CharSequence describe(Map<String, Object> item) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : item.entrySet()) {
            if (e.getValue() == null || e.getValue() instanceof Map || e.getValue() instanceof List) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.getKey()).append(": ").append(e.getValue());
        }
        return sb;
    }

    /** A row's tap opens the page of this route key, with the row's field of this key as its param. */
    protected void openOnTap(String funcOpt, String key) {
        mAdapter.setOnItemClickListener((v, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), funcOpt, text(item, key)));
    }

    /** A field of a row as text ("" when it is missing). */
    protected static String text(Map<String, Object> item, String key) {
        Object v = item.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Rows of an answer bean (its "list", or the bean as one row). */
    public static List<Map<String, Object>> rowsOf(Object bean) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (bean == null) {
            return rows;
        }
        JsonElement tree = JsonParser.parseString(GsonUtils.toJson(bean));
        if (!tree.isJsonObject()) {
            return rows;
        }
        JsonObject obj = tree.getAsJsonObject();
        JsonElement list = obj.get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : (JsonArray) list) {
                if (e.isJsonObject()) {
                    rows.add(toMap(e.getAsJsonObject()));
                }
            }
        } else if (obj.size() > 0) {
            rows.add(toMap(obj));
        }
        return rows;
    }

    private static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) {
                m.put(e.getKey(), v.getAsJsonPrimitive().isNumber() ? v.getAsNumber() : v.getAsString());
            }
        }
        return m;
    }

    /** An answer arrived: page 1 replaces the rows, later pages append; an empty page ends paging. */
    protected void deliver(Object bean) {
        final List<Map<String, Object>> rows = rowsOf(bean);
        getDataCallBack(() -> rows, rows.isEmpty());
    }

    protected void deliverError(String msg) {
        hideLoadEtcView();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(msg);
        }
        if (page == 1 && (mAdapter.getData() == null || mAdapter.getData().isEmpty())) {
            showEmptyView();
        } else if (page > 1) {
            page--;
            mRecycle.loadMoreComplete();
        }
    }

    @Override
    public void onError(String message) {
        deliverError(message);
    }

    @Override
    public void onRequestError(String errorMsg) {
        deliverError(errorMsg);
    }
}
