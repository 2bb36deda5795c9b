/*
 * Shows a full-screen sign-in dialog built from a list of daily entries. The constructor sets the
 * layout, stores the list and listener, then calls initView. initView sizes the window, totals
 * coins and signed days, finds today's unsigned entry and binds seven day views. The sign button
 * dismisses the dialog and then posts a request; on success it broadcasts an event and hands the
 * remembered entry to the listener. The fields are shared between initView and the click callbacks
 * that run later.
 */
package app.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.event.SignEntity;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.widget.view.SignView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.sdk.dialog.base.BaseDialog2;
import sdk.common.support.util.throttle.ThrottleUtil;
import common.crash.core.util.device.screen.ScreenUtils;
import app.crash.format.NumberFormatter;
import sdk.common.support.util.toast.ToastUtils;

import java.util.List;

public class SignDialog extends BaseDialog2 {

    public TextView totalCoinView;
    public TextView totalDayView;
    public TextView signButton;
    public ImageView closeView;
    public SignView signView1, signView2, signView3, signView4, signView5, signView6, signView7;
    public List<SignEntity> signList;
    public OnSignListener listener;
    /**
     * Set only when an entry labelled as today still has flag 0; otherwise it stays null and the
     * success callback skips the listener.
     */
    public SignEntity todaySign;

    public SignDialog(Context context, List<SignEntity> signList, OnSignListener listener) {
        super(context, R.style.SdkDialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_sign);
        // Back presses and outside touches are ignored, so only the close or sign buttons can
        // dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.signList = signList;
        this.listener = listener;
        // Must follow setContentView and the field assignments, because initView looks up views
        // and iterates signList.
        initView();
    }

    public void initView() {
        // The base onStart is invoked here, during construction, before the window is resized.
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is stretched to the full screen size and centred, so the layout controls
        // where the card appears.
        lp.width = ScreenUtils.screenWidth();
        lp.height = ScreenUtils.screenHeight();
        dialogWindow.setAttributes(lp);

        totalCoinView = findViewById(R.id.tv_total_coin);
        totalDayView = findViewById(R.id.tv_total_day);
        signButton = findViewById(R.id.tv_sign);
        closeView = findViewById(R.id.iv_close);
        signView1 = findViewById(R.id.sv_sign1);
        signView2 = findViewById(R.id.sv_sign2);
        signView3 = findViewById(R.id.sv_sign3);
        signView4 = findViewById(R.id.sv_sign4);
        signView5 = findViewById(R.id.sv_sign5);
        signView6 = findViewById(R.id.sv_sign6);
        signView7 = findViewById(R.id.sv_sign7);

        // Sum the coins of all days and count the days already signed
        double totalCoin = 0;
        int totalDay = 0;
        // signList must be non-null, and every coin string must parse as a double or the
        // constructor throws. For example, coins "10", "20", "30" with flags 1, 1, 0 give
        // totalCoin 60 and totalDay 2. Any nonzero flag counts, whatever its position in the list.
        for (SignEntity model : signList) {
            double c = Double.parseDouble(model.getCoin());
            totalCoin += c;
            if (model.getFlag() != 0) {
                totalDay++;
            }
        }
        // The formatted total is followed by the SDK's unit string.
        totalCoinView.setText(NumberFormatter.format(totalCoin) + KanNewsSDK.unit);
        totalDayView.setText("已连续签到" + totalDay + "天");

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Today's entry, if it has not been signed yet
        for (SignEntity entity : signList) {
            // TextUtils.equals returns false for a null date string. The loop stops at the first
            // today entry that is still unsigned.
            if (TextUtils.equals("今天", entity.getDateStr())) {
                if (entity.getFlag() == 0) {
                    todaySign = entity;
                    break;
                }
            }
        }
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside the throttle window are dropped, which prevents duplicate
                // sign-in requests.
                if (ThrottleUtil.isThrottled()) {
                    return;
                }
                // The dialog closes before the request is sent, so a failure only shows a toast
                // and does not bring the dialog back.
                dismiss();
                JSONObject map = HttpClient.getInstance().getJsonDefault();
                HttpClient.getInstance().sendHttp("/sdk/v2/signIn", map, new NetCallback() {
                    @Override
                    public void failed(int code, String msg) {
                        ToastUtils.show("签到失败，请稍后重试");
                    }

                    @Override
                    public void success(String response) {
                        // An empty payload is posted on the "SIGN_SUCCESS" channel for any
                        // observers, even when no listener is set.
                        LiveEventBus.get("SIGN_SUCCESS", String.class).post("");
                        if (listener != null) {
                            if (todaySign != null) {
                                listener.onSign(todaySign);
                            }
                        }
                    }
                });
            }
        });

        // At least seven entries are required, or get throws IndexOutOfBoundsException. Later
        // entries count toward the totals but are not displayed.
        signView1.bind(signList.get(0));
        signView2.bind(signList.get(1));
        signView3.bind(signList.get(2));
        signView4.bind(signList.get(3));
        signView5.bind(signList.get(4));
        signView6.bind(signList.get(5));
        // The seventh day is bound with bindLast instead of bind.
        signView7.bindLast(signList.get(6));
    }

    public interface OnSignListener {
        void onSign(SignEntity signEntity);
    }
}
