/*
 * Drives a task-hall home screen with several parts: a paged task list, a row of shortcut buttons
 * that open screens by string key through QuickManager, a scrolling banner of recent user rewards,
 * a pending-task badge, and a floating tag that promotes a separate task app. Loading is requested
 * from the two injected presenters. The view callbacks showYad, yadError, showDynamic,
 * showFloatBtn, hideFloatBtn and onGetRec apply results to the screen. The page counter and the
 * adapter's size together decide whether a list result replaces or extends the data. The tag's
 * slide-out and slide-in animations share the start and end fields, and one RxJava timer held in
 * taskDis triggers the slide-out after hide_time seconds.
 */
package com.hz.task.sdk.ui.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.ReaderTtsHolder;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.SpUtils;
import com.hz.sdk.core.utils.TimeUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.taskhall.TaskHallAdapter;
import com.hz.task.sdk.media.ViewAnimations;
import com.hz.task.sdk.bean.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.ui.dialog.TaskRecommendDialog;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskHomeFragment extends TaskBaseRcvPagingFragment<YadListBean.ListDTO> implements HomeContract.HomeView, RecommendView {
   private View btn1;
   private View btn2;
   private View btn3;
   private View btn4;
   private View btn5;
   private View btn6;
   private View btn7;
   private View btn8;
   private View search;
   private ViewGroup back;
   private View pendingBtn;
   private TextView pendingTv;
   private CustomRecyclerView mRecycle;
   private ImageView task_tag;
   private ViewGroup task_tag_pup;
   private TextView task_tag_pup_tv;
   private TextView earn_money_btn;
   private ImageView close_btn;
   private FrameLayout frameLayout;
   private TextBannerView tbvDynamic;
   private LinearLayout llDynamic;
   private TextView tvMore;
   /**
    * Current list page, counted from 1. refresh resets it to 1, and each load-more request
    * increments it before asking for data.
    */
   private int page = 1;
   /**
    * True while the tag sits fully in view. In that state a tag click starts the download-or-open
    * action; otherwise the click slides the tag back first.
    */
   private boolean isShowed;
   /**
    * Static, so once any instance has shown a recommendation dialog, later instances in the same
    * process skip loadRecommend in initView.
    */
   private static boolean isOpen = false;
   /**
    * Delay in seconds before the timer started by hideTag slides the tag partly away.
    */
   private int hide_time = 30;
   /**
    * Handle of the latest hide timer from hideTag. clearDis disposes it when the fragment becomes
    * visible or invisible.
    */
   private Disposable taskDis;
   @AutoInstantiate
   private AdCardHolder mPresenter;
   @AutoInstantiate
   private RecommendPresenter taskRecommendPresenterImp;
   /**
    * Tag x positions when fully shown (start) and half slid out (end), recorded by doHideAnima.
    * Both stay 0 until the first hide, which makes doShowAnima return without moving anything.
    */
   private float start;
   private float end;

   public TaskHomeFragment() {
   }

   @Override protected int getLayoutId() {
      return R.layout.framengt_homepage;
   }

   /**
    * Reloads the list unless this visit is already a refresh, and always reloads the pending
    * count. It then cancels any running hide timer, slides the tag back if it was tucked away, and
    * starts a fresh timer, so the tag stays fully visible for hide_time seconds after each return.
    */
   @Override public void onSupportVisible(boolean isRefresh) {
      super.onSupportVisible(isRefresh);

      if (!isRefresh) {
         refresh();
      }

      mPresenter.loadPendingTasks();
      clearDis();
      if (!isShowed) {
         doShowAnima();
      }
      hideTag();
   }

   private void clearDis() {
      if (taskDis != null) {
         taskDis.dispose();
      }
   }

   /**
    * Item clicks go to onTaskItemClick. initView calls this before setAdapter, so mAdapter exists
    * by the time the list is bound.
    */
   @Override protected void initAdapter() {
      mAdapter = new TaskHallAdapter(getActivity());
      mAdapter.setOnItemClickListener(this::onTaskItemClick);
   }

   @Override protected void initLayoutManager() {
      LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
      mRecycle.setLayoutManager(layoutManager);
      mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
         @Override public void onRefresh() {
            refresh();
         }

         // The page is advanced before the request, and the adapter already holds data, so the
         // next showYad appends instead of replacing.
         @Override public void onLoadMore() {
            page = page + 1;
            mPresenter.loadYadList(page);
         }
      });
   }

   @Override protected void initListener() {
      btn1.setOnClickListener(this);
      btn2.setOnClickListener(this);
      btn3.setOnClickListener(this);
      btn4.setOnClickListener(this);
      btn5.setOnClickListener(this);
      btn6.setOnClickListener(this);
      btn7.setOnClickListener(this);
      btn8.setOnClickListener(this);
      search.setOnClickListener(this);
      pendingBtn.setOnClickListener(this);
      back.setOnClickListener(this);
      tvMore.setOnClickListener(this);

      // Every banner line opens the same discover-dynamic screen; the clicked text and position
      // are ignored.
      tbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
         @Override public void onItemClick(String s, int position) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
         }
      });
   }

   @Override protected void initView() {
      task_tag = (ImageView) findViewById(R.id.task_tag);
      task_tag_pup = (ViewGroup) findViewById(R.id.task_tag_pup);
      close_btn = (ImageView) findViewById(R.id.close_btn);
      earn_money_btn = (TextView) findViewById(R.id.earn_money_btn);
      tbvDynamic = (TextBannerView) findViewById(R.id.tbv_dynamic);
      llDynamic = (LinearLayout) findViewById(R.id.ll_dynamic);
      frameLayout = (FrameLayout) findViewById(R.id.task_hall_rv_c);
      back = (ViewGroup) findViewById(R.id.rl_back);
      pendingBtn = findViewById(R.id.task_home_pending);
      pendingTv = (TextView) findViewById(R.id.pending_num_tv);
      tvMore = (TextView) findViewById(R.id.hall_tv_more);
      task_tag_pup_tv = (TextView) findViewById(R.id.task_tag_pup_tv);
      SdkLogger.error2("12312", isBasic() + "");
      if (isBasic()) {
         back.setVisibility(View.GONE);
      } else {
         back.setVisibility(View.VISIBLE);
      }
      search = findViewById(R.id.view_search);
      btn1 = findViewById(R.id.hall_btn1);
      btn2 = findViewById(R.id.hall_btn2);
      btn3 = findViewById(R.id.hall_btn3);
      btn4 = findViewById(R.id.hall_btn4);
      btn5 = findViewById(R.id.hall_btn5);
      btn6 = findViewById(R.id.hall_btn6);
      btn7 = findViewById(R.id.hall_btn7);
      btn8 = findViewById(R.id.hall_btn8);
      mRecycle = (CustomRecyclerView) findViewById(R.id.rcv);
      mRecycle.setLoadMoreEnabled(true);
      mRecycle.setRefreshEnabled(true);
      initAdapter();
      mRecycle.setAdapter(mAdapter);
      // Only asks for a recommendation if none has been shown yet in this process (see isOpen).
      if (!isOpen) {
         taskRecommendPresenterImp.loadRecommend();
      }
      initLayoutManager();
      close_btn.setOnClickListener(item -> {
         onCloseClick(item);
      });
      task_tag_pup.setOnClickListener(item -> {
         onTagPopClick(item);
      });

      earn_money_btn.setOnClickListener(item -> {
         onEarnMoneyClick(item);
      });
      // The tag icon and popup text switch between an install prompt and an open prompt, depending
      // on whether the task app package is installed, which matches what download does on click.
      if (!ReaderTtsHolder.isAppInstalled("com.hzappwz.task", getActivity())) {
         task_tag.setImageResource(R.drawable.task_tag_d);
         task_tag_pup_tv.setText("下载玩赚任务App,赚钱更轻松");
      } else {
         task_tag.setImageResource(R.drawable.task_tag);
         task_tag_pup_tv.setText("打开玩赚任务App,赚钱更轻松");
      }

      // Inside the task app itself, both the tag and the popup are hidden. Elsewhere, if the last
      // visit stored in ShowTaskTag was today and CloseTaskTag is 1, only the small tag shows and
      // its hide timer starts; otherwise the popup shows. A missing timestamp reads as 0, which is
      // not today, so a first run shows the popup.
      if (!"com.hzappwz.task".equals(AppUtils.getAppPackageName())){
         long ts = SpUtils.getInstance().getLong("ShowTaskTag", 0L);
         int isHide = SpUtils.getInstance().getInt("CloseTaskTag", 0);
         boolean isSameDay = TimeUtils.isToday(ts);
         if (isSameDay && isHide == 1) {
            task_tag.setVisibility(View.VISIBLE);
            isShowed = true;
            task_tag_pup.setVisibility(View.GONE);
            hideTag();
         } else {
            task_tag.setVisibility(View.GONE);
            task_tag_pup.setVisibility(View.VISIBLE);
         }
      }else{
         task_tag.setVisibility(View.GONE);
         task_tag_pup.setVisibility(View.GONE);
      }


      // Stamps every initView as the latest visit only after the check above has read the previous
      // stamp, so the day comparison always sees the prior visit.
      SpUtils.getInstance().putLong("ShowTaskTag", System.currentTimeMillis());
      task_tag.setOnClickListener(v -> {
         onTaskTagClick(v);
      });
      setAdaptation();
   }

   /**
    * A fully shown tag acts as the download-or-open button, while a half-hidden tag is first slid
    * back and given a new hide timer.
    */
   private void onTaskTagClick(View v) {
      if (isShowed) {
         download();
      } else {
         doShowAnima();
         hideTag();
      }
   }

   /**
    * Slides the tag right by half the intrinsic width of the task_tag drawable over 800 ms and
    * requests a scale from 1 to 0.7 over 1000 ms. For example, x = 600 with a 201 px drawable
    * gives end = 600 + 100 = 700, because integer division drops the remainder. A GONE tag or a 0
    * position returns before isShowed changes.
    */
   private void doHideAnima() {
      if (task_tag == null) {
         return;
      }
      if (task_tag.getVisibility() == View.GONE) {
         return;
      }
      start = task_tag.getX();
      Drawable bg = getResources().getDrawable(R.drawable.task_tag);
      int width = bg.getIntrinsicWidth();
      end = start + width * 1 / 2;
      if (start == 0 || end == 0) {
         return;
      }
      isShowed = false;
      ObjectAnimator task_tag_anim = new ObjectAnimator();
      task_tag_anim.setDuration(800);
      task_tag_anim.setTarget(task_tag);
      task_tag_anim.setFloatValues(start, end);
      task_tag_anim.setPropertyName("x");
      task_tag_anim.start();

      ViewAnimations.animateScale(task_tag, 1f, 0.7f, 1000);
   }

   /**
    * Reverses doHideAnima by animating x from end back to start with the opposite scale. It
    * depends on the values doHideAnima stored, so before any hide both are 0 and the call returns,
    * leaving isShowed as it was.
    */
   private void doShowAnima() {
      if (task_tag == null) {
         return;
      }
      if (task_tag.getVisibility() == View.GONE) {
         return;
      }
      if (start == 0 || end == 0) {
         return;
      }
      isShowed = true;
      ObjectAnimator task_tag_anim = new ObjectAnimator();
      task_tag_anim.setDuration(800);
      task_tag_anim.setTarget(task_tag);
      task_tag_anim.setFloatValues(end, start);
      task_tag_anim.setPropertyName("x");
      task_tag_anim.start();
      ViewAnimations.animateScale(task_tag, 0.7f, 1f, 1000);
   }

   /**
    * The popup's earn button and the popup body both lead to the same download-or-open action as a
    * tag click.
    */
   private void onEarnMoneyClick(View item) {
      download();
   }

   private void onTagPopClick(View item) {
      download();
   }

   @Override protected void initData() {
   }

   @Override public void onDestroy() {
      super.onDestroy();
      // Ads held by the list adapter are released when the fragment is destroyed.
      if (mAdapter != null) {
         ((TaskHallAdapter) mAdapter).destroyAd();
      }
   }

   /**
    * Each shortcut button records its own delayed stat key and then opens a screen by its
    * QuickManager key. Search, the pending badge and the more link open screens without a stat,
    * and the back area pops the fragment. The ids are distinct, so at most one branch runs per
    * click.
    */
   @Override public void onClick(View v) {
      super.onClick(v);
      if (R.id.hall_btn1 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_POP.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_HOT_LIST");
      }

      if (R.id.hall_btn2 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(
                 DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_HIGH_REWARD.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_HIGH_REWARD");
      }

      if (R.id.hall_btn3 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_RICH.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_RANK");
      }

      if (R.id.hall_btn4 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(
                 DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_REWARD_INFO.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_ACOUNT");
      }

      if (R.id.hall_btn5 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_ORDER.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
      }

      if (R.id.hall_btn6 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_TO_GAME.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MISSION_HALL");
      }

      if (R.id.hall_btn7 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_SHARE.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
      }

      if (R.id.hall_btn8 == v.getId()) {
         DelayPutStatHelper.getInstance().putKey(
                 DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_COLLECT.key);
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_COLLECTION");
      }

      if (R.id.view_search == v.getId()) {
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_SEARCH");
      }

      if (R.id.task_home_pending == v.getId()) {
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
      }

      if (R.id.rl_back == v.getId()) {
         pop();
      }

      if (R.id.hall_tv_more == v.getId()) {
         QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_TASK");
      }
   }

   @Override public void onSupportInvisible() {
      super.onSupportInvisible();
      // Stops the hide timer so it cannot fire doHideAnima while the fragment is hidden.
      clearDis();
   }

   @Override public void getData() {
   }

   @Override protected void onFirstLoadRemoteData() {
      // The first load requests the banner and the current page on TaskExecutor, while the loading
      // view is shown over the list container on the calling thread.
      TaskExecutor.getInstance().execute(new TaskCallback() {
         @Override public void work(Object... objects) {
            mPresenter.loadDynamic();
            mPresenter.loadYadList(page);
         }
      });

      showLoading(frameLayout);
   }

   private void onTaskItemClick(View view, YadListBean.ListDTO data, int position) {
      // Records the task id with the play-list entry source before opening its detail screen,
      // passing the id as a string.
      PutStatHelper.getInstance().setEntrySource(data.getId()+"",PutStatHelper.PutStatTaskMenu.WZTASK_PLAYLIST.index);
      QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS",data.getId()+"");
   }

   /**
    * Clears the adapter before loading, so the next showYad sees size 0 and replaces the list and
    * ends the refresh state instead of appending.
    */
   private void refresh() {
      page = 1;
      mAdapter.clear();
      showLoading(frameLayout);
      mPresenter.loadYadList(page);
      mPresenter.loadDynamic();
   }
   /*
    *  FLOAT CALL BACK
    */

   @Override public void showFloatBtn(int size) {
      pendingBtn.setVisibility(View.VISIBLE);
      // The size is shown as plain text on the pending badge.
      pendingTv.setText("" + size);
   }

   @Override public void hideFloatBtn() {
      pendingBtn.setVisibility(View.GONE);
   }

   /*  ############################  RECOMMEND #################################    */

   @Override public void onGetRec(RecBean bean) {
      // A non-null recommendation sets the static isOpen before the dialog shows, so no further
      // recommendation is requested in this process even if the dialog is dismissed. A null bean
      // changes nothing.
      if (bean != null) {
         isOpen = true;
         TaskRecommendDialog dialog = new TaskRecommendDialog(getActivity());
         dialog.showRecommend(String.valueOf(bean.getAdId()), bean.getAdName(), bean.getReward(),
                 bean.getIconPath());
         dialog.show();
      }
   }

   /*
    * RV CALL BACK
    * */

   @Override public void showYad(YadListBean yadListBean) {
      hideLoading(frameLayout);
      hideErrorView(frameLayout);
      hideEmptyView(frameLayout);
      // An empty adapter marks a first page: a non-null result replaces the list and ends the
      // refresh, while a result on a non-empty list is appended and ends the load-more. A null
      // result shows the empty view on an empty list and otherwise tells the recycler there is no
      // more. For example, refresh clears and fetches page 1, which replaces; a load-more then
      // fetches page 2, which is appended.
      if (yadListBean != null) {
         if (mAdapter.getDataSize() == 0) {
            mAdapter.replaceAll(yadListBean.getList());
            mRecycle.refreshComplete();
         } else {
            mAdapter.addAll(yadListBean.getList());
            mRecycle.loadMoreComplete();
         }
      } else {
         if (mAdapter.getDataSize() == 0) {
            showEmptyView(frameLayout);
         } else {
            mRecycle.hasNoMore();
         }
      }
   }

   @Override public void yadError(String msg) {
      // Leaves only the error view showing over the list container, hiding the loading and empty
      // views.
      showErrorView(frameLayout);
      hideLoading(frameLayout);
      hideEmptyView(frameLayout);
   }

   // Opens the task app when installed, otherwise hands its download link to a viewer.
   public void download() {
      // The link is built from the admin domain in ContentConfig, a fixed download path, and the
      // channel id with an .apk suffix. resolveActivity guards startActivity, so nothing happens
      // when no app can view the link, and any exception on the way is only printed.
      if (ReaderTtsHolder.isAppInstalled("com.hzappwz.task", getActivity())) {
         startTask();
      } else {
         try {
            String SocialUrl = ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain();
            SocialUrl += "/app/api/wz/app/download/10012/"
                    + HzParameter.getChannelId() + ".apk";
            Uri uri = Uri.parse(SocialUrl);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    != null) {
               mContext.startActivity(intent);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   // Slides the tag partly out of view after hide_time seconds.
   public void hideTag() {
      // Returns early when the tag is absent or GONE, so no timer starts while only the popup is
      // shown. The timer emits once after hide_time seconds on the main thread, and onComplete
      // runs doHideAnima. onSubscribe stores the handle in taskDis so clearDis can cancel it.
      if (task_tag == null) {
         return;
      }
      if (task_tag.getVisibility() == View.GONE) {
         return;
      }
      Observable.timer(hide_time, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<Long>() {

                 @Override public void onSubscribe(@NonNull Disposable d) {
                    taskDis = d;
                 }

                 @Override public void onNext(@NonNull Long aLong) {
                    SdkLogger.error2("1232", "计时");
                 }

                 @Override public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    SdkLogger.error2("1232", "计时onError" + e.getMessage());
                 }

                 @Override public void onComplete() {
                    SdkLogger.error2("1232", "计时onComplete");
                    doHideAnima();
                 }
              });
   }

   public void startTask() {
      AppUtils.launchApp("com.hzappwz.task");
   }

   private void onCloseClick(View item) {
      // Closing the popup swaps it for the small tag and starts its hide timer. It also saves
      // CloseTaskTag so that later visits on the same day start with the tag instead of the popup.
      task_tag_pup.setVisibility(View.GONE);
      task_tag.setVisibility(View.VISIBLE);
      isShowed = true;
      hideTag();
      SpUtils.getInstance().putInt("CloseTaskTag", 1);
   }

   private void setAdaptation() {
      View view = findViewById(R.id.ic_space);
      // The ic_space view is hidden when the SDK type from ContentConfig is 2 and shown for any
      // other type.
      if (ContentConfig.getWz_sdk_type() == 2) {
         view.setVisibility(View.GONE);
      } else {
         view.setVisibility(View.VISIBLE);
      }
   }

   @Override public void showDynamic(DiscoverDynamicRankBean data) {

      // A null result hides the banner row. Otherwise the running animation stops before the row
      // is refilled and restarted.
      if (data == null) {
         llDynamic.setVisibility(View.GONE);
         return;
      }

      tbvDynamic.stopViewAnimator();
      llDynamic.setVisibility(View.VISIBLE);
      List<String> sList = new ArrayList<>();
      // Each line joins a prefix string, the user name, the user id in parentheses and the
      // content. Group type 4 gets no amount. Otherwise currency type 1 appends the gold value
      // with its unit string, and any other currency appends the amount with the yuan string.
      for (DiscoverDynamicRankBean.RankListBean item : data.getList()) {
         StringBuilder sBuilder = new StringBuilder();
         sBuilder.append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_gongxi));
         sBuilder.append(item.getUserName());
         sBuilder.append("(ID:");
         sBuilder.append(item.getUserId());
         sBuilder.append(")");
         sBuilder.append(item.getContent());
         if (item.getGroupType() != 4) {
            if (item.getCurrencyType() == 1) {
               sBuilder.append(item.getShowGold()).append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_gold));
            } else {
               sBuilder.append(item.getShowAmount()).append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_yuan));
            }
         }

         sList.add(sBuilder.toString());
      }

      tbvDynamic.setDatas(sList);
      tbvDynamic.startViewAnimator();
   }
}
