/*
 * Plays a timed demonstration of a settings screen. Two scrolling lists are filled with fixed app
 * entries plus the host app's own label and icon, both scroll to the host entry, and a highlighted
 * copy is revealed. A side panel then slides in, a finger graphic pulses, the switch is clicked,
 * and the activity finishes. onCreate styles the window, creates the Handler and own-app name,
 * then calls initViews before loadAppList, because loading fills the adapters and drives the views
 * that initViews binds. Every step after that is a nested postDelayed callback on one Handler,
 * which onDestroy clears.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;
import com.drabevia.sdk.mduisdk.customview.AutoScrollListView;
import com.drabevia.sdk.mduisdk.customview.WaveView;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.ImageUtils2;
import com.drabevia.sdk.mduisdk.util.ToastUtil;
import com.drabevia.sdk.mduisdk.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity  extends Activity{
    /**
     * The first list shows every entry plainly; the second uses a highlighting adapter and is made
     * visible partway through the sequence.
     */
    private AutoScrollListView recyclerView, recyclerView2;
    /**
     * Index of the host app's entry in the shared list, which both lists scroll to.
     */
    private int targetPosition;
    /**
     * Application context, set in onCreate; used for adapters, lookups and toasts.
     */
    private Context context;
    private Handler handler;
    private AppListAdapter adapter, adapter2;
    /**
     * Host app label; entries with exactly this name are dropped so the host appears only once.
     */
    private String ownAppName;
    private TextView appNameView, versionView;
    private ImageView iconView, fingerView;
    private AnimSwitch switchView;
    private WaveView waveView;
    private LinearLayout rightLayout;
    private View centerView;

    /**
     * Binds every view field and gives both lists empty adapters. It also configures the wave
     * effect and fills the header with the host app's label, version code and icon.
     */
    private void initViews() {
        recyclerView = (AutoScrollListView) findViewById(R.id.recyclerview);
        // A null list makes the adapter keep its own empty list until setItems fills it.
        adapter = new AppListAdapter(context, null);
        recyclerView.setAdapter(adapter);

        recyclerView2 = (AutoScrollListView) findViewById(R.id.recyclerview2);
        adapter2 = new AppListAdapter(context, null);
        recyclerView2.setAdapter(adapter2);

        rightLayout = (LinearLayout) findViewById(R.id.ll_right);

        centerView = findViewById(R.id.view_center);

        switchView = (AnimSwitch) findViewById(R.id.switch1);
        waveView = (WaveView) findViewById(R.id.wave_view2);
        // Wave draws filled in a yellow colour, with a 5000 ms cycle and an interpolator that
        // eases out.
        waveView.setStrokeWidth(10);
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#ffd044"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

        fingerView = (ImageView) findViewById(R.id.iv_finger2);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_app_version);

        appNameView.setText(AppUtils2.getAppLabel(context));
        // Concatenating with an empty string yields a String, so setText takes it as text; if the
        // code is an int, passing it bare would make setText treat it as a string resource id.
        versionView.setText(AppUtils2.getVersionCode(context, getPackageName()) + "");
        iconView.setImageBitmap(ImageUtils2.getAppIconBitmap(context));
    }
    /**
     * Builds the entry list, hands it to both adapters, and schedules the whole demonstration.
     * Order matters, because the host entry's index is taken from how many entries precede it.
     */
    private void loadAppList() {
        try {
            List<AppItem> appItems = new ArrayList<>();
            // Each fixed entry goes through addItemIfNotSelf, so an entry whose name matches the
            // host label is skipped.
            addItemIfNotSelf(appItems, new AppItem("3699游戏", getResources().getDrawable(R.drawable.mdtec_icon_3699)));

            addItemIfNotSelf(appItems, new AppItem("Atonish", getResources().getDrawable(R.drawable.mdtec_icon_atoshi)));

            addItemIfNotSelf(appItems, new AppItem("全民恐龙乐园", getResources().getDrawable(R.drawable.mdtec_icon_diamosous)));
            addItemIfNotSelf(appItems, new AppItem("疯看浏览器", getResources().getDrawable(R.drawable.mdtec_icon_fengkan)));
            addItemIfNotSelf(appItems, new AppItem("秒玩小游戏", getResources().getDrawable(R.drawable.mdtec_icon_game)));
            addItemIfNotSelf(appItems, new AppItem("计步宝", getResources().getDrawable(R.drawable.mdtec_icon_jibubao)));

            addItemIfNotSelf(appItems, new AppItem("晶彩看点", getResources().getDrawable(R.drawable.mdtec_icon_jingcai)));

            addItemIfNotSelf(appItems, new AppItem("聚看点", getResources().getDrawable(R.drawable.mdtec_icon_jukandian)));
            addItemIfNotSelf(appItems, new AppItem("快音", getResources().getDrawable(R.drawable.mdtec_icon_kuaiying)));
            addItemIfNotSelf(appItems, new AppItem("酷狗大字版", getResources().getDrawable(R.drawable.mdtec_icon_kugou)));
            addItemIfNotSelf(appItems, new AppItem("趣泡泡", getResources().getDrawable(R.drawable.mdtec_icon_paopao)));

            //自己的app
            int ownIndex = appItems.size();
            // The host entry is added unconditionally, after ownIndex was read. With all eleven
            // earlier entries kept, ownIndex is 11; if the host label matched one of them, that
            // one is skipped and ownIndex is 10.
            appItems.add(new AppItem(ownAppName, new BitmapDrawable(getResources(), ImageUtils2.getAppIconBitmap(context))));

            addItemIfNotSelf(appItems, new AppItem("QQ浏览器", getResources().getDrawable(R.drawable.mdtec_icon_qq)));
            addItemIfNotSelf(appItems, new AppItem("趣看点", getResources().getDrawable(R.drawable.mdtec_icon_qukandian)));


            addItemIfNotSelf(appItems, new AppItem("酷狗铃声", getResources().getDrawable(R.drawable.mdtec_icon_ring)));
            addItemIfNotSelf(appItems, new AppItem("腾讯管家", getResources().getDrawable(R.drawable.mdtec_icon_tencent)));

            addItemIfNotSelf(appItems, new AppItem("WIFI增强宝", getResources().getDrawable(R.drawable.mdtec_icon_wifi)));

            addItemIfNotSelf(appItems, new AppItem("WIFI伴侣", getResources().getDrawable(R.drawable.mdtec_icon_wifi_componion)));

            addItemIfNotSelf(appItems, new AppItem("疯狂小怪兽", getResources().getDrawable(R.drawable.mdtec_icon_xiaoguaishou)));

            // Index both lists scroll to; it is where the own entry was inserted.
            targetPosition = ownIndex;
            // Both adapters copy the same entries, so row positions match between the lists; only
            // adapter2 switches on highlighting.
            adapter.setItems(appItems);
            adapter2.setItemsWithHighlight(appItems);
            // Timeline measured from this post: scroll at 500 ms, reveal at 1500, panel at 3000,
            // finger pulse at 4000, switch click at 5000, finish at 5500.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("AppList", "position" + targetPosition);
                    ToastUtil.showMessage(context, "滑动找到" + AppUtils2.getAppLabel(context) + "，点击进入设置页");
                    // Scrolls so the host entry sits half a screen width, in pixels, below the
                    // list's top, taking 500 ms; both lists receive the same call so they stay
                    // aligned.
                    recyclerView.smoothScrollToPositionFromTop(targetPosition, DeviceInfo2.getScreenWidth(context) / 2, 500);
                    recyclerView2.smoothScrollToPositionFromTop(targetPosition, DeviceInfo2.getScreenWidth(context) / 2, 500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the scroll has had time to finish. It reveals the
                            // highlight layer, then startAnimating rebinds adapter2 so the host
                            // row plays its finger and wave effect.
                            centerView.setVisibility(View.VISIBLE);
                            recyclerView2.setVisibility(View.VISIBLE);
                            adapter2.startAnimating();
                            //显示弹窗
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // With fromLeft false, the panel slides in from the right
                                    // edge.
                                    Animation animation = AnimationUtils.makeInAnimation(context, false);
                                    rightLayout.startAnimation(animation);
                                    rightLayout.setVisibility(View.VISIBLE);
                                    // This callback and the next are both posted from the panel
                                    // step, so they fire 1000 ms and 2000 ms after the panel
                                    // appears, not one after the other.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //点击开关
                                            ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(fingerView, "scaleX", 1.5f, 1.0f, 1.5f);
                                            scaleAnimationX.setRepeatCount(0);
                                            ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(fingerView, "scaleY", 1.5f, 1.0f, 1.5f);
                                            scaleAnimationY.setRepeatCount(0);
                                            AnimatorSet animatorSet = new AnimatorSet();   //组合动画
                                            animatorSet.play(scaleAnimationX).with(scaleAnimationY);   //设置动画
                                            animatorSet.setDuration(1000);
                                            animatorSet.start();   //启动动画

                                            ToastUtil.showMessage(context, "点击开启【允许查看使用权限权限】");
                                        }
                                    }, 1000);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Simulates a tap on the switch through its normal
                                            // click handling.
                                            switchView.performClick();
                                            waveView.start();
                                            waveView.stop();
                                            // Waits 500 ms after the click before closing. The
                                            // toast uses the application context, so it can still
                                            // appear after finish.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //返回
                                                    finish();
                                                    ToastUtil.showMessage(context, "滑动找到" + AppUtils2.getAppLabel(context) + "，点击进入设置页");
                                                }
                                            }, 500);
                                        }
                                    }, 2000);
                                }
                            }, 1500);
                        }
                    }, 1000);
                }
            }, 500);
        } catch (Exception e) {
            // Only errors raised while the list is built and the first step is posted land here;
            // if one occurs before postDelayed, no step is scheduled. Exceptions inside the
            // callbacks run later and are not caught by this block.
            e.printStackTrace();
            Log.e("AppList", "Exception:" + e.getMessage());
        }
    }

    /**
     * Exact, case-sensitive comparison. ownAppName is never null because onCreate builds it by
     * string concatenation.
     */
    private void addItemIfNotSelf(List<AppItem> list, AppItem appItem) {
        if (!ownAppName.equals(appItem.getName())) {
            list.add(appItem);
        }
    }


    /**
     * On API 23 and above, sets or clears only the light-status-bar flag and leaves the other
     * flags as they are; true gives dark status-bar icons. Below API 23 it does nothing.
     */
    public void setLightStatusBar(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //android6.0以后可以对状态栏文字颜色和图标进行修改
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                if (dark) {
                    int ui = decorView.getSystemUiVisibility();
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(ui);
                } else {
                    int ui = decorView.getSystemUiVisibility();
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(ui);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_app_list);

        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            // Portrait lock and status-bar styling are skipped only on API 26; every other level
            // locks to portrait.
            if (SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // From API 21, apart from 26, the status bar is made transparent and the content is
            // laid out behind it.
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP && SDK_INT != Build.VERSION_CODES.O) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // 表示6.0版本可以实现白底黑字的显示
                View decorView = getWindow().getDecorView();
                // This call replaces all system UI flags, so the light flag is ORed in afterwards
                // by setLightStatusBar; calling it earlier would be overwritten here.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                setLightStatusBar(true);
            }
        } catch (Exception e) {
            // A styling failure is only printed, and setup continues.
            e.printStackTrace();
        }

        this.context = getApplicationContext();
        // Created on the main thread in onCreate, so every posted step runs on the UI thread.
        handler = new Handler();

        // Prefixing an empty string turns a null label into the text "null" rather than null.
        ownAppName = "" + AppUtils2.getAppLabel(context);
        initViews();
        // Must follow initViews, since it uses the adapters, views and handler bound there.
        loadAppList();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback. Steps nested inside a removed callback
            // are never posted, so the sequence cannot touch views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
