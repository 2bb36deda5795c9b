/*
 * Hosts the SDK home screen. A static builder prepares the SDK config, saved oaid and user before
 * the screen starts. onCreate binds the views and asks for permissions, and onResume then has
 * HomePresenter refresh the data. The presenter drives the screen through the public methods here:
 * loading, error and success panels, the answer and CPL task lists, the my-task strip, entry
 * icons, first-run guides and pending navigation. The shared state is the view fields, the
 * adapters, DeviceIdHelper.model, and SharedPreferences flags that make each guide and the novice
 * dialog appear only until they are acknowledged.
 */
package com.obrevel.sdk.home_page;

import app.channel.task.AdRequestParams;
import app.channel.task.HomePresenter;
import app.channel.task.DeviceIdHelper;
import app.mytask.ui.TaskListAdapter;
import app.cpl.task.ui.CplTaskListAdapter;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.task.DisplayInfo;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.sign.task.permission.PermissionCallback;
import app.sign.task.permission.PermissionHelper;
import app.sdk.core.module.BaseActivity2;
import app.sdk.core.module.SdkModule;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.gif.GifView2;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.user.UserInfo;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * Activity that HomePresenter holds and updates; it also routes its own clicks through onClick and
 * exposes SdkModule behaviour.
 */
public class SDKHomeActivity extends BaseActivity2 implements View.OnClickListener, SdkModule {

    public View loadingView, netErrView, failBtn, successLayout,
            headRightBtn, slideView, emptyView, cplLayout, tabsLayout,
            btnMyTask, btnAnswerTask, btnCplTask;
    public ListView listView;
    public GifView2 floatView;
    public RecyclerView taskRecycler;
    public RecyclerView myTaskRecycler;
    public PartTransparentLayout guideLayout;
    /**
     * Adapter for the horizontal my-task strip; updateMyTaskList swaps its tasks list in place
     * instead of creating a new adapter.
     */
    public app.task.list.adapter.TaskListAdapter myTaskAdapter = new app.task.list.adapter.TaskListAdapter();
    public HomePresenter presenter;
    /**
     * Makes the first presenter refresh pass true, and every later resume pass false.
     */
    public boolean firstResume = true;
    public PermissionHelper permissionHelper;
    /**
     * Set only by the permission callback; until it is true, onResume skips the refresh, so no
     * home data loads.
     */
    public boolean permissionGranted;
    /**
     * Scratch offsets shared by the size tag handler in showNoviceRewardDialog: the opening tag
     * records spanStart and the closing tag reads it.
     */
    public int spanStart = 0, spanEnd = 0;
    /**
     * Read from the toMyTask extra; openPendingTask clears it after one use so the my-task page
     * opens only once.
     */
    public boolean openMyTaskOnStart;
    /**
     * Read from the cpl_task_id extra; openPendingTask nulls it once the matching detail page has
     * been started.
     */
    public String cplTaskId;
    /**
     * Initialises the SDK, stores oaid on the config and persists it under obrevel_sdk_oaid,
     * registers the user, and returns an Intent carrying toMyTask. If the config cast or write
     * throws, it shows a toast and returns null, so callers must check for null before starting
     * the Intent.
     */
    public static Intent buildIntent(Activity context, String userId, String oaid, boolean openMyTask) {
        ObrevelSdkManager.init(context.getApplication());
        try {
            ((SdkConfig2) ApiClient.instance).oaid = oaid;
            // 保存 oaid
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit()
                    .putString("obrevel_sdk_oaid", ((SdkConfig2) ApiClient.instance).oaid).apply();
        } catch (Exception e) {
            // An exception here means ApiClient.instance is not a usable SdkConfig2; the user is
            // never registered on this path.
            ApiClient.showToast("初始化异常 请确认是否调用init方法");
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUser_id(userId);
        // The user is registered before the Intent exists, so the presenter sees this user id once
        // the activity starts.
        UserInfo.initUserInfo(userInfo);
        Intent intent = new Intent(context, SDKHomeActivity.class);
        intent.putExtra("toMyTask", openMyTask);
        ApiClient.log("appId:"
                + ((SdkConfig2) ApiClient.instance).getAppId() +
                " userId:" + userId + " oaid:" + oaid);
        return intent;
    }

    /**
     * Convenience overload that never opens the my-task page on start.
     */
    public static Intent createIntent(Activity context, String userId, String oaid) {
        return buildIntent(context, userId, oaid, false);
    }

    /**
     * Shows the customer-service view only when the cached home model has a non-empty
     * customer_service value; if the model is null it is treated as empty and the view is hidden.
     */
    public static void initCustomerService(final View view) {
        SdkHomeModelBean model = DeviceIdHelper.model;
        String customer_service = model != null ? model.customer_service : "";
        if (AppUtils2.isEmpty(customer_service)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceWebview.start(v.getContext());
                }
            });
        }
    }

    /**
     * A null entry hides the slide view. Otherwise the view loads the entry image, opens the
     * novice reward dialog on tap, and slides in from the right over 500 ms.
     */
    public void showSlideEntry(final HomeEntryBean entry) {
        if (entry == null) {
            slideView.setVisibility(View.GONE);
            return;
        }
        slideView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(entry.url, slideView);
        slideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoviceRewardDialog(entry);
            }
        });
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animator.getAnimatedFraction();
                // Offset is (1 - fraction) * dp(70), so it starts dp(70) to the right and ends at
                // 0; at fraction 0.5 it is dp(35).
                slideView.setTranslationX((1 - value) * DisplayInfo.getInstance().dp(70));
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * After 500 ms, spotlights the first card of the task list unless sdk_home_question_task_guide
     * is already true.
     */
    public void showQuestionTaskGuide() {
        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean("sdk_home_question_task_guide",
                        false)) {
                    return;
                }
                // If the list has no child yet, the method returns without setting the flag, so a
                // later call can still show the guide.
                final View view = taskRecycler.getChildAt(0);
                if (view == null) {
                    return;
                }
                guideLayout.reset();
                guideLayout.addHighlight(view, true);
                PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.guide_answer_01), DisplayInfo
                        .getInstance().dp(260), DisplayInfo.getInstance().dp(216));
                tip.anchorToView(view, true);
                tip.alignment = 3;
                // Centres the tip over the card: a card 1080 wide with a tip width of 780 gives x
                // = 150.
                tip.x = (view.getWidth() - tip.width) / 2;
                tip.y = DisplayInfo.getInstance().dp(20);
                guideLayout.addTip(tip);
                // The click area covers exactly the tip bitmap's bounds. Tapping it forwards the
                // click to the card, hides the overlay, and saves the flag so the guide never
                // returns.
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(tip.computeX(), tip.computeY(), tip.getRight(), tip.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean("sdk_home_question_task_guide", true).apply();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500);
    }

    /**
     * True until the novice dialog has been dismissed once, which writes
     * "obrevel_sdk_novice_dialog_showed".
     */
    public final boolean isNoviceDialogPending() {
        return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("obrevel_sdk_novice_dialog_showed", false);
    }

    @Override
    public void onBackPressed() {
        // Back hides a visible guide overlay first without saving its flag, so that guide may show
        // again on a later call.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * showLoading, showNetError and showSuccess each leave exactly one of the three state panels
     * visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between the CPL panel and the answer-task list; tab selection state is handled by
     * the callers.
     */
    public void showCplList() {
        taskRecycler.setVisibility(View.GONE);
        cplLayout.setVisibility(View.VISIBLE);
    }

    public void showAnswerList() {
        taskRecycler.setVisibility(View.VISIBLE);
        cplLayout.setVisibility(View.GONE);
    }

    /**
     * Every child of categoryContainer is cast to CplTaskCategoryButton, so only
     * populateCategoryButtons may add views to it.
     */
    public void clearCategorySelection() {
        for (int j = 0; j < categoryContainer.getChildCount(); j++) {
            CplTaskCategoryButton childAt = (CplTaskCategoryButton) categoryContainer.getChildAt(j);
            childAt.setSelected(false);
        }
    }

    /**
     * A null or empty list only hides the strip and leaves the adapter's previous tasks in place.
     */
    public void updateMyTaskList(ArrayList<TaskBean> list) {
        if (list == null || list.isEmpty()) {
            myTaskRecycler.setVisibility(View.GONE);
        } else {
            myTaskRecycler.setVisibility(View.VISIBLE);
            myTaskAdapter.tasks = list;
            myTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retry always refreshes with true as the first argument, like the first resume.
            presenter.refresh(true, ApiClient.shouldShowLoading());
        } else if (id == R.id.layout_search) {
            // Reads DeviceIdHelper.model directly, so search depends on the presenter having
            // loaded a model first.
            SearchCPLActivity.start(this,
                    DeviceIdHelper.model.getAllTask(),
                    DeviceIdHelper.model.recommend_list);
        } else if (id == R.id.btn_my_task) {
            MyTaskActivity.start(this);
        } else if (id == R.id.btn_answer_task) {
            // Switching tabs only when the tapped tab is unselected avoids redundant work. The
            // selected flags also decide which list updateTaskLists keeps on the next refresh.
            if (!btnAnswerTask.isSelected()) {
                showAnswerList();
                btnAnswerTask.setSelected(true);
                btnCplTask.setSelected(false);
            }
        } else if (id == R.id.btn_cpl_task) {
            if (!btnCplTask.isSelected()) {
                showCplList();
                btnCplTask.setSelected(true);
                btnAnswerTask.setSelected(false);
            }
        }
    }

    /**
     * Same flow as the question guide, but it highlights the float entry with the daily-sign tip
     * and stores sdk_home_daily_sign_guide.
     */
    public void showDailySignGuide() {
        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean("sdk_home_daily_sign_guide",
                        false)) {
                    return;
                }
                guideLayout.reset();
                guideLayout.addHighlight(floatView, true);
                PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.guide_new_02_bx), DisplayInfo
                        .getInstance().dp(220), DisplayInfo.getInstance().dp(150));
                tip.anchorToView(floatView, true);
                tip.alignment = 0;
                // alignment 0 with negative dp offsets places the tip up and to the left of the
                // anchor, dp(-10) horizontally and dp(-40) vertically.
                tip.x = DisplayInfo.getInstance().dp(-10);
                tip.y = DisplayInfo.getInstance().dp(-40);
                guideLayout.addTip(tip);
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(tip.computeX(), tip.computeY(), tip.getRight(), tip.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatView.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean("sdk_home_daily_sign_guide", true).apply();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500);
    }

    /**
     * A null entry hides the float view; otherwise a tap calls the entry's own launch with this
     * activity.
     */
    public void showFloatEntry(final HomeEntryBean entry) {
        if (entry == null) {
            floatView.setVisibility(View.GONE);
        } else {
            floatView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(entry.url, floatView);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.launch(SDKHomeActivity.this);
                }
            });
        }
    }

    /**
     * Identical to showDailySignGuide apart from the tip image and the sdk_home_everyday88_guide
     * flag, so the two guides are tracked separately.
     */
    public void showEveryday88Guide() {
        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean("sdk_home_everyday88_guide",
                        false)) {
                    return;
                }
                guideLayout.reset();
                guideLayout.addHighlight(floatView, true);
                PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.guide_new_02_hb), DisplayInfo
                        .getInstance().dp(220), DisplayInfo.getInstance().dp(150));
                tip.anchorToView(floatView, true);
                tip.alignment = 0;
                tip.x = DisplayInfo.getInstance().dp(-10);
                tip.y = DisplayInfo.getInstance().dp(-40);
                guideLayout.addTip(tip);
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(tip.computeX(), tip.computeY(), tip.getRight(), tip.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatView.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean("sdk_home_everyday88_guide", true).apply();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500);
    }

    /**
     * Binds views, wires adapters and listeners, and requests permissions last; data loading waits
     * for onResume after permission is granted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_sdk_home);

        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // The toMyTask extra comes from buildIntent; cpl_task_id is not set by buildIntent and is
        // null unless the starting Intent adds it.
        openMyTaskOnStart =  getIntent().getBooleanExtra("toMyTask", false);
        cplTaskId = getIntent().getStringExtra("cpl_task_id");
        loadingView = findViewById(R.id.loading_progressBar);
        netErrView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);
        guideLayout = ((PartTransparentLayout) findViewById(R.id.layout_part_transparent));
        TextView older = (TextView) findViewById(R.id.tv_title);
        emptyView = findViewById(R.id.empty_view);
        cplLayout = findViewById(R.id.layout_cpl);
        btnMyTask = findViewById(R.id.btn_my_task);
        categoryContainer = (ViewGroup) findViewById(R.id.container_category);
        listView = (ListView) findViewById(R.id.lv);
        // cplAdapter and taskAdapter are declared lower in the class, but field initialisers run
        // at construction, so both already exist here.
        listView.setAdapter(cplAdapter);
        headRightBtn = findViewById(R.id.btn_head_layout_right);
        floatView = (GifView2) findViewById(R.id.float_view);
        slideView = findViewById(R.id.slide_view);
        myTaskRecycler = (RecyclerView) findViewById(R.id.rv_my_task);
        myTaskRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        myTaskRecycler.setAdapter(myTaskAdapter);
        tabsLayout = findViewById(R.id.layout_tabs);
        btnAnswerTask = findViewById(R.id.btn_answer_task);
        btnCplTask = findViewById(R.id.btn_cpl_task);
        // The answer tab starts selected, so updateTaskLists shows the answer list by default when
        // both kinds exist.
        btnAnswerTask.setSelected(true);
        taskRecycler = (RecyclerView) findViewById(R.id.rv);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskRecycler.setAdapter(taskAdapter);
        // Hands the adapter the empty placeholder view so it can manage that view itself.
        taskAdapter.emptyView = emptyView;
        presenter = new HomePresenter(SDKHomeActivity.this);

        permissionHelper = new PermissionHelper(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Only records the grant; the refresh happens in onResume.
                permissionGranted = true;
            }

            @Override
            public void onDenied() {
                // Denial shows a toast and closes the screen, so the home page never runs without
                // these permissions.
                ApiClient.showToast("需同意相关权限才能继续哦");
                finish();
            }

            @Override
            public String[] getPermissions() {
                return new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET"};
            }

            @Override
            public int getRequestCode() {
                // Returned to the helper so that handlePermissionResult can match this request in
                // onRequestPermissionsResult.
                return 210330;
            }
        });
        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Results the helper recognises end here; others go to the superclass.
        if (permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first refresh after permission is granted passes true, and firstResume then drops to
        // false for later resumes.
        if (permissionGranted) {
            presenter.refresh(firstResume, ApiClient.shouldShowLoading());
            firstResume = false;
        }
    }

    /**
     * Holds one CplTaskCategoryButton per category; it is rebuilt by populateCategoryButtons.
     */
    public ViewGroup categoryContainer;

    public CplTaskListAdapter cplAdapter = new CplTaskListAdapter();
    public TaskListAdapter taskAdapter = new TaskListAdapter();

    /**
     * Always feeds task_list to the answer adapter. The tabs appear only when both CPL and answer
     * tasks exist, and then the currently selected tab is kept; otherwise the tabs are hidden and
     * the CPL list shows only if CPL tasks exist.
     */
    public void updateTaskLists(SdkHomeModelBean model) {
        taskAdapter.setTasks(model.task_list);
        if (model.haveCplTask() && model.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (btnCplTask.isSelected()) {
                showCplList();
            } else {
                showAnswerList();
            }
        } else {
            // With one kind of task the tab buttons keep their old selected state, which the
            // two-kind branch reads on a later refresh.
            tabsLayout.setVisibility(View.GONE);
            if (model.haveCplTask()) {
                showCplList();
            } else {
                showAnswerList();
            }
        }
    }

    /**
     * Last first-visible row seen by the scroll listener; it stops the category highlight from
     * being recomputed on every scroll callback.
     */
    public float scrollOffset;

    /**
     * Highlights the category button whose category matches the row above the first visible one.
     * First visible 3 reads row 2; first visible 0 gives -1, which is clamped to 0. An empty
     * category on that row leaves the highlight unchanged.
     */
    public void updateCategorySelection() {
        int position;
        position = listView.getFirstVisiblePosition() - 1;
        if (position < 0) {
            position = 0;
        }
        CplTaskBean cplTaskBean = cplAdapter.getTaskAt(position);
        if (AppUtils2.isEmpty(cplTaskBean.category)) {
            return;
        }
        for (int j = 0; j < categoryContainer.getChildCount(); j++) {
            CplTaskCategoryButton childAt = (CplTaskCategoryButton) categoryContainer.getChildAt(j);
            if (childAt.bean.category.equals(cplTaskBean.category)) {
                childAt.setSelected(true);
            } else {
                childAt.setSelected(false);
            }
        }
    }
    /**
     * A null or empty CPL list changes nothing, so the previous buttons and rows stay. Buttons are
     * built before the adapter gets the new list, and the highlight is synced afterwards.
     */
    public void updateCplTaskList(SdkHomeModelBean model) {
        if (model.cpl_task_list != null && !model.cpl_task_list.isEmpty()) {
            populateCategoryButtons(model.getCategory());
            cplAdapter.taskList = model.cpl_task_list;
            cplAdapter.notifyDataSetChanged();
            updateCategorySelection();
        }
    }

    /**
     * Replaces all category buttons and reinstalls the scroll listener; each call overrides the
     * previous listener.
     */
    public void populateCategoryButtons(List<CplTaskBean> categoryList) {
        categoryContainer.removeAllViews();
        for (final CplTaskBean cplTask : categoryList) {
            final CplTaskCategoryButton btn = new CplTaskCategoryButton(this, cplTask);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps the list to the category's first row, taken from the bean's position
                    // field.
                    listView.setSelection(cplTask.position);
                    ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 100 ms later so the tapped button is selected last, after any
                            // reselection the scroll listener makes when setSelection moves the
                            // list.
                            clearCategorySelection();
                            btn.setSelected(true);
                        }
                    }, 100);
                }
            });
            categoryContainer.addView(btn);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The float-to-int comparison only changes when the first visible row changes, so
                // updateCategorySelection runs once per row change.
                if (scrollOffset != firstVisibleItem) {
                    scrollOffset = firstVisibleItem;
                    updateCategorySelection();
                }
            }
        });

    }

    /**
     * Chooses one guide. A slide entry with the novice dialog still pending opens that dialog.
     * Otherwise a float entry shows the daily-sign or everyday88 guide for those two types only,
     * and no guide for any other type. With neither entry, the question-task guide shows.
     */
    public void showHomeGuide(SdkHomeModelBean model) {
        if (model.slideEntry != null && isNoviceDialogPending()) {
            slideView.performClick();
        } else if (model.floatEntry != null) {
            if (model.floatEntry.isDailySignType()) {
                showDailySignGuide();
            } else if (model.floatEntry.isEveryday88Type()) {
                showEveryday88Guide();
            }
        } else {
            showQuestionTaskGuide();
        }
    }

    /**
     * Builds the novice reward dialog for the slide entry. Nothing is shown if the activity is no
     * longer valid.
     */
    public void showNoviceRewardDialog(final HomeEntryBean entry) {
        if (AppUtils2.isActivityInvalid(this)) {
            return;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(SDKHomeActivity.this)
                .create();
        alertDialog.show();
        // The first dismissal while the dialog is pending starts the slide guide and writes the
        // flag, so later dismissals do nothing.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shouldShowNoviceDialog(SDKHomeActivity.this)) {
                    showSlideGuide();
                    PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean("obrevel_sdk_novice_dialog_showed", true).apply();
                }
            }
        });
        View view = View.inflate(this, R.layout.obrevel_novice_reward_dialog, null);
        final View symbolComplete = view.findViewById(R.id.symbol_complete);
        View confirmBtn = view.findViewById(R.id.btn_confirm);
        final View exchangeBtn = view.findViewById(R.id.btn_exchange);
        final TextView tvAppSubtitle = (TextView) view.findViewById(R.id.tv_app_subtitle);
        final TextView tvAppTitle = (TextView) view.findViewById(R.id.tv_app_title);
        TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final View ivAppLogo = view.findViewById(R.id.iv_app_logo);
        // Filled before the views are set, so the confirm action and the initial app card read the
        // chosen randomTaskBean.
        entry.initRandomTaskBean();
        // An empty task_id means there is no reward to claim: confirm opens the detail page that
        // matches randomTaskBean's type, and does nothing when it is null or of another type.
        if (AppUtils2.isEmpty(entry.task_id)) {
            symbolComplete.setVisibility(View.GONE);
            confirmBtn.setBackgroundResource(R.mipmap.pop_newpeople_btn);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entry.randomTaskBean == null) return;
                    if (entry.randomTaskBean.isQuestionTask()) {
                        QuestionTaskDetailActivity.start(v.getContext(), entry.randomTaskBean.task_id);
                    } else if (entry.randomTaskBean.isScreenshotTask()) {
                        ScreenshotTaskDetailsActivity.start(v.getContext(), entry.randomTaskBean.task_id);
                    } else if (entry.randomTaskBean.isCplTask()) {
                        CPLTaskDetailsActivity.start(v.getContext(), entry.randomTaskBean.task_id);
                    }
                }
            });
        } else {
            symbolComplete.setVisibility(View.VISIBLE);
            confirmBtn.setBackgroundResource(R.mipmap.guide_newpeople_btn_receive);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a task_id, confirm reports an event and runs AdRequestParams on the
                    // config executor with the presenter and task_id.
                    ApiClient.reportEvent(presenter.activity);
                    ((SdkConfig2) ApiClient.instance).getExecutor().execute(new AdRequestParams(presenter, entry.task_id, new OnResultAdapter() {
                        @Override
                        public void onSuccessObject(Object object) {
                            // Closes the novice dialog before showing the success dialog. The
                            // inner alertDialog shadows the outer one from here on.
                            alertDialog.dismiss();
                            final AlertDialog alertDialog = new AlertDialog.Builder(SDKHomeActivity.this)
                                    .create();
                            if (AppUtils2.isActivityInvalid(SDKHomeActivity.this)) {
                                return;
                            }
                            alertDialog.show();
                            View view = View.inflate(SDKHomeActivity.this, R.layout.obrevel_gain_novice_reward_success_dialog, null);
                            ((TextView) view.findViewById(R.id.tv_reward)).setText((String) object);
                            view.findViewById(R.id.tv_reward).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setContentView(view);
                        }
                    }));
                }
            });
        }
        // Re-runs initRandomTaskBean and redraws the app card from the result; a null bean leaves
        // the card as it was.
        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry.initRandomTaskBean();
                if (entry.randomTaskBean == null) {
                    return;
                }
                ImageLoader.getInstance().loadImage(entry.randomTaskBean.app_logo, ivAppLogo);
                tvAppTitle.setText(entry.randomTaskBean.app_name);
                tvAppSubtitle.setText(entry.randomTaskBean.subtitle);
            }
        });
        // Html.fromHtml passes the unknown size tag to this handler. The text between the tags
        // gets an AbsoluteSizeSpan of dp(24): in "Get <size>5</size> coins" only "5" is enlarged.
        tvTitle.setText(Html.fromHtml(entry.title, null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Nested size tags would overwrite the shared spanStart, so each closing tag uses
                // the most recent opening.
                if (tag.toLowerCase().equals("size")) {
                    if (opening) {
                        spanStart = output.length();
                    } else {
                        spanEnd = output.length();
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayInfo.getInstance().dp(24));
                        output.setSpan(absoluteSizeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }));
        tvSubtitle.setText(entry.subTitle);
        // The app card is filled only when a random task was picked; otherwise the layout's
        // defaults remain.
        if (entry.randomTaskBean != null) {
            ImageLoader.getInstance().loadImage(entry.randomTaskBean.app_logo, ivAppLogo);
            tvAppTitle.setText(entry.randomTaskBean.app_name);
            tvAppSubtitle.setText(entry.randomTaskBean.subtitle);
        }
        alertDialog.setContentView(view);
    }

    /**
     * Spotlights the slide entry after 500 ms. Unlike the other guides it checks no flag, and
     * tapping the tip only hides the overlay; the caller's novice flag limits how often it
     * appears.
     */
    public void showSlideGuide() {
        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                guideLayout.reset();
                guideLayout.addHighlight(slideView, true);
                PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.guide_new_01), DisplayInfo
                        .getInstance().dp(220), DisplayInfo.getInstance().dp(150));
                tip.anchorToView(slideView, true);
                tip.alignment = 0;
                tip.x = DisplayInfo.getInstance().dp(-10);
                tip.y = DisplayInfo.getInstance().dp(-40);
                guideLayout.addTip(tip);
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(tip.computeX(), tip.computeY(), tip.getRight(), tip.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideLayout.setVisibility(View.GONE);
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500);
    }

    /**
     * Static form of isNoviceDialogPending, used by the dialog's dismiss listener.
     */
    public static boolean shouldShowNoviceDialog(SDKHomeActivity activity) {
        return activity.isNoviceDialogPending();
    }

    /**
     * Handles navigation requested by the starting Intent. A pending task id is looked up first in
     * the CPL list and then in the ongoing list. The first match opens the CPL detail page and
     * clears the id so it opens once.
     */
    public void openPendingTask() {
        if (!AppUtils2.isEmpty(cplTaskId)) {
            SdkHomeModelBean model = DeviceIdHelper.model;
            if (model != null && model.cpl_task_list != null) {
                for (CplTaskBean bean : model.cpl_task_list) {
                    if (cplTaskId.equals(bean.task_id)) {
                        CPLTaskDetailsActivity.start(this, cplTaskId);
                        cplTaskId = null;
                        return;
                    }
                }
            }
            // The CPL list is checked before the ongoing list, so an id present in both opens from
            // the first loop.
            SdkHomeModelBean homeModel = DeviceIdHelper.model;
            if (homeModel != null && homeModel.ongoing_task_list != null) {
                for (TaskBean bean : homeModel.ongoing_task_list) {
                    if (cplTaskId.equals(bean.task_id)) {
                        CPLTaskDetailsActivity.start(this, cplTaskId);
                        cplTaskId = null;
                        return;
                    }
                }
            }
        } else {
            // The my-task request is handled only when no task id is pending. Clicking the button
            // reuses onClick, and the flag is cleared so later calls do nothing.
            if (openMyTaskOnStart) {
                btnMyTask.performClick();
                openMyTaskOnStart = false;
            }
        }
    }
}
