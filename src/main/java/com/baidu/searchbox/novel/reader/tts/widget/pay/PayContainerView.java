/*
 * Runs the TTS chapter paywall panel, which shows a single-chapter purchase view and can slide a
 * multi-chapter view over it. bindData takes the chapter waiting for payment from ReaderManager,
 * parses gid, buy info and bonus info out of its extra JSON, and sets the title and single view by
 * pay status. The single view's listener calls showPayView and the multi view's item listener
 * calls hidePayView; each runs a pair of 300 ms slides and animates the content container's height
 * between 140 dp and 240 dp. Static accessors hand fields to the listener classes. A lazily
 * created PayController passes purchases to ChapterBuyManager, using gid as the book id and the
 * click record's chapter id.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.ChapterInfo;
import app.tts.stat.TtsReporter;
import app.reader.chapter.ReaderManager;
import app.novel.pay.listener.ContainerClickForwarder;
import app.novel.pay.listener.PayHideAnimationListener;
import novel.pay.preview.ChapterBuyManager;
import app.novel.pay.listener.SlideOutLeftEndListener;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;

/**
 * Container of the TTS pay panel, switching between the single view and the multi view.
 */
public class PayContainerView extends RelativeLayout {
    public ClickRecord clickRecord;
    /**
     * Holds the listener given to setOnClickListener; it is not registered on the view itself and
     * is only invoked through dismissView or whoever reads getClickListener.
     */
    public OnClickListener clickListener;
    public View closeView;
    public PaySingleView singleView;
    public PayMultiView multiView;
    public PayContentView backView;
    public Button submitButton;
    public ImageView backIcon;
    public TextView titleView;
    public ImageView closeIcon; //关闭按钮
    public ChapterInfo.BuyInfo buyInfo;
    public Animation slideInFromRight;
    public Animation slideOutToLeft;
    public Animation slideInFromLeft;
    public Animation slideOutToRight;
    public ChapterInfo.DiscountInfo discountInfo;
    /**
     * Book id read from the extra JSON's "gid"; optLong leaves it 0 when the key is missing, and
     * getBookId returns it as is.
     */
    public long gid;
    public LoadingView loadingView;

    public PayContainerView(Context context) {
        this(context, null);
    }
    /**
     * Returns early without touching the title or the single view when there is no pending record
     * or its extra JSON is empty. The view fields are filled in the constructor, so this may run
     * any time after construction.
     */
    public void bindData(View closeView) {
        this.closeView = closeView;
        clickRecord = ReaderManager.getInstance().getPayPreviewChapter();
        if (clickRecord == null) {
            return;
        }
        String extralInfo = clickRecord.extraJson;
        if (TextUtils.isEmpty(extralInfo)) {
            return;
        }

        // A JSONException is only printed and the switch below still runs; buyInfo, discountInfo
        // and gid then keep whatever an earlier bind left in them.
        try {
            JSONObject extralInfoJson = new JSONObject(extralInfo);
            extralInfoJson.optInt("show_autobuy_setting");
            gid = extralInfoJson.optLong("gid");
            String strBuyInfo = extralInfoJson.optString("buy_info");
            buyInfo = ChapterInfo.parseBuyInfo(strBuyInfo);
            String strDiscountInfo = extralInfoJson.optString("bonus_info");
            discountInfo = ChapterInfo.parseDiscountInfo(strDiscountInfo);
            if (buyInfo == null && discountInfo == null) {
                if (clickRecord.status == PayStatus.STATUS_NOT_LOGIN) {
                    // left without handling
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // dispatches on the ordinal of the pay status
        switch (clickRecord.status.ordinal()) {
            case 1:
                // Puts the single view in login mode and titles the panel "Log in"; no buy data is
                // bound in this branch.
                singleView.updateLoginState(true);
                titleView.setText("登录");
                break;
            case 2:
                titleView.setText("购买本章");
                singleView.updateLoginState(false);
                // Only this branch binds the buy data into the single view and reports a paywall
                // show.
                singleView.bindData(closeView, clickRecord, buyInfo, gid);
                TtsReporter.getInstance().reportPayNovelShow();
                break;
            default:
        }
    }

    public PayContainerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation must come before initViews, because initViews looks up the children it adds
        // with findViewById.
        LayoutInflater.from(context)
            .inflate(R.layout.novel_pay_view_container_layout,this);
        initViews();
        // RELATIVE_TO_SELF values are fractions of the animated view's own width, so 1.0 to 0
        // starts one full width to the right and ends in place; the other three slides mirror this
        // with -1.0 and 1.0.
        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInFromRight.setDuration(300);
        slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutToLeft.setDuration(300);
        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInFromLeft.setDuration(300);
        slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutToRight.setDuration(300);

        // The single view's "several chapters" link slides the multi view in; the multi view's back
        // item slides the single view back.
        singleView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayView(PayContainerView.this);
            }
        });
        multiView.setItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePayView(PayContainerView.this);
            }
        });
        // The end listeners run after the 300 ms slide-outs and receive this container, which is
        // how they reach its fields through the static accessors.
        slideOutToLeft.setAnimationListener(new SlideOutLeftEndListener(this));
        slideOutToRight.setAnimationListener(new PayHideAnimationListener(this));
        closeIcon.setOnClickListener(new ContainerClickForwarder(this));
    }

    /**
     * The multi view is made visible before it slides in, so it can be seen while moving. Only the
     * single view's animation is started here; its visibility is not changed.
     */
    public static void showPayView(PayContainerView book) {
        book.multiView.setVisibility(VISIBLE);
        book.multiView.startAnimation(book.slideInFromRight);
        book.singleView.startAnimation(book.slideOutToLeft);
        book.animateContentHeight(true);
    }

    /**
     * Mirrors showPayView: the single view is made visible before sliding back in, while the multi
     * view only animates out and its visibility is left unchanged here.
     */
    public static void hidePayView(PayContainerView be) {
        be.singleView.setVisibility(VISIBLE);
        be.multiView.startAnimation(be.slideOutToRight);
        be.singleView.startAnimation(be.slideInFromLeft);
        be.animateContentHeight(false);
    }

    public static PaySingleView getSingleView(PayContainerView view) {
        return view.singleView;
    }

    public static ClickRecord getClickRecord(PayContainerView view) {
        return view.clickRecord;
    }

    public static OnClickListener getClickListener(PayContainerView view) {
        return view.clickListener;
    }

    public static ChapterInfo.BuyInfo getBuyInfo(PayContainerView view) {
        return view.buyInfo;
    }

    public static TextView getTitleView(PayContainerView view) {
        return view.titleView;
    }

    public static View getCloseView(PayContainerView view) {
        return view.closeView;
    }

    public static Button getSubmitButton(PayContainerView view) {
        return view.submitButton;
    }

    public static long getGid(PayContainerView view) {
        return view.gid;
    }

    public static ImageView getBackIcon(PayContainerView view) {
        return view.backIcon;
    }

    public static PayMultiView getMultiView(PayContainerView view) {
        return view.multiView;
    }

    public static LoadingView getLoadingView(PayContainerView view) {
        return view.loadingView;
    }

    /**
     * Does nothing when there is no loading view or it is already not visible.
     */
    public void hideLoading() {
        if (loadingView == null || loadingView.getVisibility() !=  VISIBLE) {
            return;
        }
        loadingView.setVisibility(GONE);
    }

    /**
     * Hands the submit button and loading view to the single view, and the back icon to the multi
     * view, so those children drive them. It ends with the single-chapter title and a hidden back
     * icon, the state a fresh panel starts in.
     */
    public final void initViews() {
        setBackground(NovelUtils.loadDrawable(R.drawable.bdreader_menu_background));
        loadingView = (LoadingView) findViewById(R.id.novel_pay_preview_loading);
        singleView = (PaySingleView) findViewById(R.id.tts_pay_psv_single);
        multiView = (PayMultiView) findViewById(R.id.tts_pay_psv_multi);
        submitButton = (Button) findViewById(R.id.bt_pay_submit);
        submitButton.setBackground(NovelUtils.loadDrawable(R.drawable.novel_tts_pay_button_bg));
        submitButton.setTextColor(NovelUtils.getColor(R.color.GC84));
        singleView.setSubmitButton(submitButton, loadingView);
        backIcon = (ImageView) findViewById(R.id.tts_pay_iv_back);
        backIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_pay_back_icon));
        multiView.setCouponIcon(backIcon);
        backView = (PayContentView) findViewById(R.id.tts_pay_content_container);
        titleView = (TextView) findViewById(R.id.tts_pay_title);
        titleView.setTextColor(NovelUtils.getColor(R.color.NC3));
        closeIcon = (ImageView) findViewById(R.id.tts_pay_close_icon);
        closeIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.bdreader_chapter_menu_close));
        titleView.setText("购买本章");
        backIcon.setVisibility(GONE);
    }

    /**
     * The heights are in dp scaled to pixels. At density 3.0 the range is 420 to 720 px, and at
     * 1.5 it is 210 to 360 px. up=true grows the container for the multi view, and false shrinks
     * it back.
     */
    public final void animateContentHeight(boolean up) {
        float density = getResources().getDisplayMetrics().density;
        int min = Math.round(140f * density);
        int max = Math.round(240f * density);
        ObjectAnimator objectAnimator;
        if (up) {
            // ObjectAnimator resolves "viewHeight" to PayContentView's getViewHeight and
            // setViewHeight by reflection, so renaming those accessors breaks the animation.
            objectAnimator = ObjectAnimator.ofInt(backView, "viewHeight", min, max);
        } else {
            objectAnimator = ObjectAnimator.ofInt(backView, "viewHeight", max, min);
        }
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    // ---- members the app.novel.pay.listener callers use

    /** The single-chapter layout (slid out to the left when the multi view comes in). */
    public static View getChapterLayout(PayContainerView view) {
        return view.singleView;
    }

    /** The multi-chapter layout. */
    public static View getBuyLayout(PayContainerView view) {
        return view.multiView;
    }

    /** The title line ("购买本章" / "多章购买"). */
    public static TextView getBuyButton(PayContainerView view) {
        return view.titleView;
    }

    /** The back arrow shown while the multi view is in front. */
    public static View getMultiBuyLayout(PayContainerView view) {
        return view.backIcon;
    }

    /** Shows the paywall for the chapter waiting for payment, anchored on the reader's content. */
    public void bind(View anchor) {
        bindData(anchor);
    }

    /** The popup closes: the loading view goes and the single view is in front again. */
    public void hide() {
        // Restores the single-view state at once, without animation, and only when the multi view
        // is showing. The content height is not changed here.
        hideLoading();
        if (multiView != null && multiView.getVisibility() == VISIBLE) {
            multiView.setVisibility(GONE);
            singleView.setVisibility(VISIBLE);
            titleView.setText("购买本章");
            backIcon.setVisibility(GONE);
        }
    }

    /** Buys chapters of the book through the shared ChapterBuyManager. */
    public static final class PayController {
        /**
         * The container this controller reads its chapter record, context and multi view from.
         */
        public final PayContainerView view;
        public long bookId;
        public String chapterId;

        public PayController(PayContainerView view) {
            this.view = view;
        }

        public void bindIds(long bookId, String chapterId) {
            this.bookId = bookId;
            this.chapterId = chapterId;
        }

        /** Buys count chapters from the bound chapter on (-1: the book's stored autobuy choice). */
        public void startPay(int price, int count, String source, int position) {
            // Passes the container's context and click record as they are, together with the bound
            // ids and count, to the shared ChapterBuyManager.
            ChapterBuyManager.getInstance().buyChapter(view.getContext(), bookId, chapterId, view.clickRecord,
                    count, -1);
        }

        /** Buys the count the multi view has chosen. */
        public void purchase(String productId, int price) {
            // Refreshes the ids from the container before each purchase, so a rebind since the
            // last purchase is picked up.
            bindIds(getBookId(view), getChapterId(view));
            // At least 1 chapter: a missing multi view gives 1, a pay count of 0 gives 1, and 3
            // gives 3. Unlike getCount, it does not check whether the multi view is visible.
            int count = view.multiView == null ? 1 : Math.max(1, view.multiView.getPayCount());
            startPay(price, count, getSource(view), getPosition(view));
        }
    }

    public PayController payController;

    /**
     * Creates the controller on first request and keeps it in the field, so later calls,
     * getController included, share one instance per container.
     */
    public static PayController getPayController(PayContainerView view) {
        if (view.payController == null) {
            view.payController = new PayController(view);
        }
        return view.payController;
    }

    public static PayController getController(PayContainerView view) {
        return getPayController(view);
    }

    public static long getBookId(PayContainerView view) {
        return view.gid;
    }

    /** The chapter waiting for payment ("cid" of its extra JSON, else its statistics id). */
    public static String getChapterId(PayContainerView view) {
        // With no pending record the id is the empty string rather than null.
        ClickRecord record = view.clickRecord;
        if (record == null) {
            return "";
        }
        // The "cid" of the extra JSON is used first. When it is empty, the statistics chapter id
        // is used if statParams exists. If neither gives a value, the result is "".
        String cid = NovelUtils.getJsonField(record.extraJson, "cid");
        if (TextUtils.isEmpty(cid) && record.statParams != null) {
            cid = record.statParams.chapterId;
        }
        return cid == null ? "" : cid;
    }

    /** The chapter count the multi view has chosen, as text ("1" for the single view). */
    public static String getProductId(PayContainerView view) {
        return String.valueOf(getCount(view));
    }

    /** The beans the chosen purchase costs. */
    public static int getPrice(PayContainerView view) {
        // While the multi view is showing, the price is its total for the chosen chapters.
        // Otherwise it is the single chapter's needPayBeans, or 0 when no buy info was parsed.
        if (view.multiView != null && view.multiView.getVisibility() == VISIBLE) {
            return view.multiView.getTotalPayCount();
        }
        return view.buyInfo == null ? 0 : view.buyInfo.needPayBeans;
    }

    public static int getCount(PayContainerView view) {
        if (view.multiView != null && view.multiView.getVisibility() == VISIBLE) {
            // A visible multi view with a pay count of 0 still yields 1; a hidden or missing multi
            // view yields 1 as well.
            return Math.max(1, view.multiView.getPayCount());
        }
        return 1;
    }

    public static String getSource(PayContainerView view) {
        return "tts";
    }

    public static int getPosition(PayContainerView view) {
        return 0;
    }

    public static void markClicked(PayContainerView view) {
        // Only records the click statistic; the view argument is not read.
        TtsReporter.getInstance().reportPayNovelClick();
    }

    /** Closes the paywall the way the close icon does. */
    public static void dismissView(PayContainerView view) {
        // Passes the container itself as the clicked view; does nothing when no listener was set.
        if (view.clickListener != null) {
            view.clickListener.onClick(view);
        }
    }
}
