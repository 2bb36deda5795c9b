/*
 * Shows a bottom pop-up that offers a voice reward operation and passes its clicks to a
 * PopCallback set by the caller. The close icon and the decline text call the callback directly.
 * The get button and the ad image first report the pop-up's status through RewardTaskManager. When
 * that report calls back, they start the quick operation for the current activity. The operation's
 * listener dismisses the pop-up through the callback when a reward result arrives, or when the
 * start fails with one of three listed error codes.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomVoiceAdView extends LinearLayout {
    private ImageView closeView;
    private ImageView voiceAdImage;
    private TextView getButton;
    private TextView disinclineText;
    /**
     * Receives close, decline and dismiss events. Every use checks it for null, so the view still
     * works without a callback but then sends no events out.
     */
    private OneKeyEarnManager.PopCallback callback;
    /**
     * Held weakly so the pop-up does not keep an activity alive. It is read only when an operation
     * starts, so setActivity must be called before the get button or the image is tapped, because
     * the reference is null until then.
     */
    private WeakReference<Activity> activityRef;

    public BottomVoiceAdView(Context context) {
        this(context, null);
    }

    public BottomVoiceAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the ids looked up in initViews are its own children
        // and exist before any listener is bound.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_voice_ad,this);
        initViews();
    }

    private void initViews(){
        closeView = findViewById(R.id.iv_close);
        voiceAdImage = findViewById(R.id.iv_voice_ad);
        getButton = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);
        // Puts the button into its selected state once at creation; nothing in this class clears
        // it.
        getButton.setSelected(true);
        bindListeners();
    }

    private void bindListeners(){
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    // Close and decline map to different callback methods, onClickClose and
                    // onClick, so the caller can tell them apart.
                    callback.onClickClose();
                }
            }
        });

        disinclineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onClick();
                }
            }
        });


        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the pop-up with third argument 0 before doing anything else. The
                // operation starts only inside the report's callback, whatever Boolean it
                // receives, so a report that never calls back means no operation starts.
                RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // Starts the voice operation for the weakly held activity; the empty third
                        // argument is passed through unchanged.
                        QuickManager.INSTANCE.startWithAndroid(activityRef.get(),"OPERATE_VOICE_RED_POCKET", "", new QuickManager.OperateListener() {
                            @Override
                            public void onFail(String errorMsg, String errorCode) {
                                // Only these three codes close the pop-up, after a second status
                                // report with 0, 0. Any other failure leaves the pop-up on screen.
                                if("8007".equals(errorCode) || "8008".equals(errorCode) || "2017".equals(errorCode)){
                                    RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            if(callback != null){
                                                callback.onDismiss();
                                            }
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(String msg) {

                            }

                            @Override
                            public void onRewardResult(boolean delete) {
                                // Dismisses whether or not the delete flag is set. Success,
                                // ad-info and video-complete events do nothing here.
                                if(callback != null){
                                    callback.onDismiss();
                                }
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {

                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }
                        });
                        return null;
                    }
                });
            }
        });

        voiceAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the get button, except that the first report passes 1 instead of 0
                // as its third argument, so the two entry points are reported differently. The
                // failure path still reports 0, 0.
                RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        QuickManager.INSTANCE.startWithAndroid(activityRef.get(),"OPERATE_VOICE_RED_POCKET", "", new QuickManager.OperateListener() {
                            @Override
                            public void onFail(String errorMsg, String errorCode) {
                                if("8007".equals(errorCode) || "8008".equals(errorCode) || "2017".equals(errorCode)){
                                    RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            if(callback != null){
                                                callback.onDismiss();
                                            }
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(String msg) {

                            }

                            @Override
                            public void onRewardResult(boolean delete) {
                                if(callback != null){
                                    callback.onDismiss();
                                }
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {

                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }
                        });
                        return null;
                    }
                });
            }
        });
    }

    public void setCallback(OneKeyEarnManager.PopCallback callback) {
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        // Replaces any earlier reference, so later operations and permission requests use the most
        // recently set activity.
        this.activityRef = new WeakReference<Activity>(activity);
    }
}
