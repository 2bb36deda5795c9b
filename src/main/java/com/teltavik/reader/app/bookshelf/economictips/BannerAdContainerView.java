/*
 * Shows a non-cancelable dialog that promotes a VIP discount, with a title, description, action
 * button and up to four book covers. onCreateView inflates the layout and calls bindViews, which
 * finds and colors every view and applies drawables through applyThemeDrawables. It then fills the
 * views from the BookshelfEconomicData passed in the arguments. Only the close and action buttons
 * dismiss it, and an action click also reports an event. onCreateDialog strips the title bar and
 * window background so only the card layout is drawn.
 */
package com.teltavik.reader.app.bookshelf.economictips;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.reader.tts.ui.bookshelf.stats.BookshelfController;
import app.novel.util.NovelUtils;
import app.discovery.novel.listener.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.model.data.BookshelfEconomicData;
import bridge.impl.AppContextHolder;

public class BannerAdContainerView extends DialogFragment implements View.OnClickListener {

    public NovelContainerImageView book1Image;
    public NovelContainerImageView book2Image;
    public NovelContainerImageView book3Image;
    public NovelContainerImageView book4Image;
    public BookshelfController bookshelfController;
    public ImageView closeButton;
    public TextView descView;
    public TextView actionButton;
    public BookshelfEconomicData economicData;
    public RelativeCardView rootLayout;
    public TextView titleView;
    public ImageView tipTopImage;

    @Override
    public void onClick(View v) {
        // Clicks are told apart by identity against the views bound in bindViews, so any other
        // view using this listener is ignored.
        if (v == this.closeButton) {
            dismiss();
        } else if (v == this.actionButton) {
            dismiss();
            if (this.economicData != null && !TextUtils.isEmpty(this.economicData.vipCmd)) {
                try {
                    if (AppContextHolder.getCurrentActivity() != null) {
                        AppContextHolder.getCurrentActivity();
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
            // Reported on every action click, even when economicData or its vipCmd is missing.
            NovelEventReporter.reportVipDiscountPopup("click", "open_vip");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the dialog window sizes the root view
        // itself.
        View rootView = inflater.inflate(R.layout.novel_book_shelf_economic_tips_dialog, null);
        bindViews(rootView);
        // Arguments are optional; with no bundle or no data under "bookshelfEconomicData", the
        // views keep their layout text and the buttons still get click listeners below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.economicData = (BookshelfEconomicData) bundle.get("bookshelfEconomicData");
            if (this.economicData != null) {
                if (this.titleView != null) {
                    this.titleView.setText(this.economicData.title);
                }
                if (this.descView != null) {
                    this.descView.setText(this.economicData.content);
                }
                if (this.actionButton != null) {
                    this.actionButton.setText(this.economicData.btnText);
                }
                // The first cover only loads its image, while covers two and three are also forced
                // visible when their URL is non-empty.
                if (!TextUtils.isEmpty(this.economicData.cover0) && this.book1Image != null) {
                    loadImage(this.book1Image, this.economicData.cover0);
                }
                if (!TextUtils.isEmpty(this.economicData.cover1) && this.book2Image != null) {
                    this.book2Image.setVisibility(View.VISIBLE);
                    loadImage(this.book2Image, this.economicData.cover1);
                }
                if (!TextUtils.isEmpty(this.economicData.cover2) && this.book3Image != null) {
                    this.book3Image.setVisibility(View.VISIBLE);
                    loadImage(this.book3Image, this.economicData.cover2);
                }
                // A fourth placeholder cover hints at more books on the shelf
                if (this.economicData.count > 3 && this.book4Image != null) {
                    this.book4Image.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both buttons are wired after the data branch, so the dialog can still be closed when no
        // data arrived.
        this.actionButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // With cancel turned off, the back key and outside taps do not dismiss the dialog, leaving
        // the two buttons as the only way out.
        setCancelable(false);
        return rootView;
    }

    /**
     * Does nothing for a null view or an empty URL. A failure inside setImageUrl is logged twice,
     * as the exception and as its message, and never rethrown, so one bad cover does not stop the
     * others.
     */
    public static void loadImage(NovelContainerImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            try {
                view.setImageUrl(url);
            } catch (Exception e) {
                NovelLog.logException(e);
                NovelLog.logError(e.getMessage());
            }
        }
    }

    /**
     * Each view is null-checked here, so this can run before or after binding without throwing.
     */
    public final void applyThemeDrawables() {
        if (this.closeButton != null) {
            this.closeButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_shelf_pop_close));
        }
        if (this.actionButton != null) {
            this.actionButton.setBackground(NovelUtils.loadDrawable(R.drawable.novel_book_shelf_economic_dialog_button_background));
        }
        if (this.book4Image != null) {
            this.book4Image.setBackground(NovelUtils.loadDrawable(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }
        if (this.tipTopImage != null) {
            this.tipTopImage.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_book_shelf_economic_tips_icon));
        }
    }

    /**
     * Must run before onCreateView reads the fields, since it assigns every view field and sets
     * text and card colors from NovelUtils.
     */
    public final void bindViews(View rootView) {
        this.rootLayout = (RelativeCardView) rootView.findViewById(R.id.root_layout);
        this.rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
        this.titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.tipTopImage = (ImageView) rootView.findViewById(R.id.iv_tip_top);
        this.descView = (TextView) rootView.findViewById(R.id.tv_desc);
        this.descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.actionButton = (TextView) rootView.findViewById(R.id.tv_btn);
        this.actionButton.setTextColor(NovelUtils.getColor(R.color.NC176));
        this.book1Image = (NovelContainerImageView) rootView.findViewById(R.id.iv_book1);
        this.book2Image = (NovelContainerImageView) rootView.findViewById(R.id.iv_book2);
        this.book3Image = (NovelContainerImageView) rootView.findViewById(R.id.iv_book3);
        this.book4Image = (NovelContainerImageView) rootView.findViewById(R.id.iv_book4);
        // This placeholder background is replaced by applyThemeDrawables just below, which loads
        // the same drawable through NovelUtils.
        this.book4Image.setBackgroundResource(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud);
        this.closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        applyThemeDrawables();
        // The controller is a public field that this class never assigns, so showPage is called
        // only when a caller set it before the view is created.
        if (this.bookshelfController != null) {
            this.bookshelfController.showPage();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested on the new dialog before its content is shown,
        // which is why it happens right after super.onCreateDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
