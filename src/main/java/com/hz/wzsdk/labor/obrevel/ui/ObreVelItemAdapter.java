/*
 * Binds one ObreVelBean per grid cell with its name, logo and an optional countdown. It keeps one
 * RxTimerUtils per cell view in mTimerMap, so a recycled view reuses and restarts its own timer.
 * The owner calls onDestory when the grid goes away, and it cancels every stored timer.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.HashMap;
import java.util.Map;

public class ObreVelItemAdapter extends CustomGradViewAdapter<ObreVelBean> {

    public ObreVelItemAdapter(Context context) {
        super(context, R.layout.layout_obrevel_item_item);
    }

    /**
     * Keyed by the cell View itself, so the map holds at most one timer per distinct view
     * instance.
     */
    private Map<View, RxTimerUtils> mTimerMap = new HashMap<>();

    public void onDestory(){
        if (mTimerMap == null)
            return;

        for (RxTimerUtils rxTimerUtils : mTimerMap.values()) {
            if (rxTimerUtils != null)
                rxTimerUtils.cancel();
        }
    }

    @Override
    protected void bindView(View v, ObreVelBean dummy, int position) {

        ImageView iv_obrevel_item_icon = v.findViewById(R.id.iv_obrevel_item_icon);

        TextView tv_obrevel_item_name = v.findViewById(R.id.tv_obrevel_item_name);
        TextView tv_obrevel_item_time = v.findViewById(R.id.tv_obrevel_item_time);

        tv_obrevel_item_name.setText(dummy.getApp_name());
        GlideUtils.with(mContext, dummy.getApp_logo(), iv_obrevel_item_icon, (int) ResUtils.getDimens(R.dimen.dp_13));


        RxTimerUtils rxTimerUtils;
        if (mTimerMap.get(v) == null){
            rxTimerUtils = RxTimerUtils.get();
            mTimerMap.put(v, rxTimerUtils);
        }else {
            rxTimerUtils = mTimerMap.get(v);
        }
        // Cancelling first stops the countdown left from the item previously bound to this view,
        // so two countdowns never write to the same text. Remaining time is in seconds: 90 becomes
        // a 90000 ms countdown, with each tick shown as mm:ss.
        rxTimerUtils.cancel();if (dummy.getRemainTime() > 0){
            tv_obrevel_item_time.setVisibility(View.VISIBLE);
            rxTimerUtils.countdown(dummy.getRemainTime() * 1000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {

                }

                @Override
                public void doNext(long time) {
                    if (tv_obrevel_item_time != null)
                        tv_obrevel_item_time.setText(DateUtils.millis2String(time, "mm:ss"));

                }
            });
        }else {
            // A zero or negative time hides the label; the timer was already cancelled above.
            tv_obrevel_item_time.setVisibility(View.GONE);
        }


    }
}
