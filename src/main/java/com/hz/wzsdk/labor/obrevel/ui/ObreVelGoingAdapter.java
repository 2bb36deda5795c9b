/*
 * Binds ongoing-task rows with name, subtitle, logo and a live countdown. Each row view owns one
 * RxTimerUtils in mTimerMap, which is reused across binds and cancelled before every restart, so a
 * recycled view never drives two countdowns. The end time of each bean is stored once in
 * mEndTimeMap. A later bind of the same bean shows the time that is really left instead of
 * restarting from the full value. Detaching from the RecyclerView cancels every timer.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class ObreVelGoingAdapter extends AdRVAdapter<ObreVelBean> {

    /**
     * Keyed by the recycled itemView rather than the position, so it holds at most one timer per
     * created row view.
     */
    private Map<View, RxTimerUtils> mTimerMap = new HashMap<>();

    /**
     * Countdown end time (elapsedRealtime, ms) per bean, so a rebound row resumes where it was.
     */
    private Map<ObreVelBean, Long> mEndTimeMap = new IdentityHashMap<>();

    public ObreVelGoingAdapter(Activity context) {
        super(context, R.layout.layout_obrevel_going_item);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mTimerMap == null) {
            return;
        }

        // Timers are cancelled but kept in the map, so a later bind on the same view reuses its
        // timer.
        for (RxTimerUtils rxTimerUtils : mTimerMap.values()) {
            if (rxTimerUtils == null) {
                continue;
            }
            rxTimerUtils.cancel();
        }
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, ObreVelBean bean, int position) {
        ImageView riv_app_icon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tv_app_name = holder.itemView.findViewById(R.id.tv_app_name);
        TextView ctv_brief = holder.itemView.findViewById(R.id.ctv_brief);
        TextView tvRewards = holder.itemView.findViewById(R.id.tv_rewards);

        tv_app_name.setText(bean.getApp_name());
        ctv_brief.setText(bean.getSubtitle());
        GlideUtils.with(getContext(), bean.getApp_logo(), riv_app_icon, (int) ResUtils.getDimens(R.dimen.dp_13));

        RxTimerUtils rxTimerUtils ;
        if (mTimerMap.get(holder.itemView) == null){
            rxTimerUtils = RxTimerUtils.get();
            mTimerMap.put(holder.itemView, rxTimerUtils);
        }else{
            rxTimerUtils = mTimerMap.get(holder.itemView);
        }
        // Stops the previous bean's countdown on this recycled view, so it no longer writes into
        // this row's tvRewards.
        rxTimerUtils.cancel();

        // remainTime is in seconds: 90 gives a 90000 ms countdown. The long literal keeps the
        // product from overflowing int. The end time is kept per bean so elapsed time is counted.
        Long endTime = mEndTimeMap.get(bean);
        if (endTime == null) {
            endTime = SystemClock.elapsedRealtime() + 1000L * bean.getRemainTime();
            mEndTimeMap.put(bean, endTime);
        }
        // Clamped at zero for expired tasks. Example: endTime 100000 and now 130000 give -30000,
        // and 0 is passed on.
        long remainMillis = Math.max(0L, endTime - SystemClock.elapsedRealtime());
        rxTimerUtils.countdown(remainMillis, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void onComplete() {

            }

            @Override
            public void doNext(long number) {
                if (tvRewards != null) {
                    // tvRewards is the view found for this holder in this bind, so updates land
                    // only on the row that started the countdown.
                    tvRewards.setText("剩余 " + DateUtils.millis2StringLow(number));
                }
            }
        });
    }

}
