/*
 * Shows a reader error panel that picks an icon, hint text and button label from a bit-flag state,
 * and routes button clicks to an ErrorActionListener. The state combines a theme bit with one
 * cause bit (1, 2, 4 or 0x20); setNightMode shows that 8 is the non-night theme and 0x10 the night
 * theme. The constructor inflates the layout, loads all resources once and applies state 9.
 * setState and setNightMode both end in applyState, which stores the state that onClick later
 * reads to choose a callback. isOnlineChapter, fixed at construction, switches the texts and
 * callbacks for causes 4 and 0x20.
 */
package app.reader.litereader.callback.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.guide.ReaderLog;
import app.reader.menu.ReaderBridge;
import app.novel.util2.ReaderUtils;

@SuppressLint("ViewConstructor")
public class ErrorPageView extends FrameLayout implements View.OnClickListener {


    /**
     * Bit set that decides both the rendering and the click callback; it is written by applyState
     * and setNightMode.
     */
    public int errorState;
    public TextView hintText;
    public ImageView errorImageView;
    public TextView jumpButton;
    public Context m_context;
    public int hintColor;

    public String bookErrorText;
    public String networkErrorText;
    public String jumpLabel;
    public String reloadLabel;
    public String backToFeedLabel;
    public String bcJumpLabel;
    public String webContentSubText;
    public String webNovelLoadErrorText;
    public Drawable networkDrawable;
    public Drawable nightNetworkDrawable;
    public Drawable errorDrawable;
    public Drawable nightErrorDrawable;
    public Drawable jumpButtonBackground;
    public Drawable nightJumpButtonBackground;

    public ErrorActionListener actionListener;
    public boolean isOnlineChapter;

    public ErrorPageView(Context context, boolean online) {


        super(context);
        // 9 = 8 | 1, the non-night theme with the network cause, so a new view shows the network
        // icon and reload label.
        errorState        = 9;
        this.isOnlineChapter = online;

        // Inflated with attachToRoot true, so the three child lookups below search inside this
        // frame.
        LayoutInflater.from(context).inflate(R.layout.na_reader_error_page, this, true);

        this.errorImageView = findViewById(R.id.na_error_view);
        this.hintText       = findViewById(R.id.na_error_hint_text);
        this.jumpButton     = findViewById(R.id.na_error_jump);

        // Resources must be loaded first, because applyState reads the drawables, strings and
        // hintColor.
        this.loadResources();
        this.applyState(errorState);
    }

    public final void loadResources() {


        Resources resources = getResources();

        int iconColor  = resources.getColor(R.color.ffffff);
        int textColor  = resources.getColor(R.color.ff191919);


        //  Drawable
        this.errorDrawable         = resources.getDrawable(R.drawable.na_from_sale_error);
        this.nightErrorDrawable    = resources.getDrawable(R.drawable.na_from_sale_error_night);
        this.networkDrawable       = resources.getDrawable(R.drawable.empty_icon_network);
        this.nightNetworkDrawable  = resources.getDrawable(R.drawable.empty_icon_network);

        //  文本
        this.bookErrorText        = resources.getString(R.string.novel_native_book_error);
        this.networkErrorText     = resources.getString(R.string.novel_native_network_error);
        this.bcJumpLabel          = resources.getString(R.string.novel_native_bc_jump_text);
        this.jumpLabel            = resources.getString(R.string.novel_native_refresh_jump_text);
        this.backToFeedLabel      = resources.getString(R.string.novel_native_back2fe_jump_text);

        this.reloadLabel          = resources.getString(R.string.bdreader_emptyview_reload);
        this.webNovelLoadErrorText  = resources.getString(R.string.bdreader_webnovel_load_content_error);
        this.webContentSubText            = resources.getString(R.string.bdreader_webnovel_load_content_subtext);

        // hintColor is applied to both the hint and the button text in every state.
        this.hintColor                   = resources.getColor(R.color.ff666666);
        this.jumpButtonBackground        = resources.getDrawable(R.drawable.na_error_jump_button_frame);
        this.nightJumpButtonBackground   = resources.getDrawable(R.drawable.na_error_jump_button_frame_night);
    }






    /**
     * Only the first matching cause bit is used, checked in the order 1, 2, 4, 0x20; for example,
     * state 8 | 2 | 4 = 14 shows the book error. A state with neither 8 nor 0x10 set changes only
     * the text colors, not the icon or texts.
     */
    public final void applyState(int state) {
        this.errorState = state;

        this.hintText.setTextColor(this.hintColor);
        this.jumpButton.setTextColor(this.hintColor);





        // The theme bit selects the button background and icon variants. Bit 8 is tested first, so
        // a state with both 8 and 0x10 set renders in the non-night look.
        if ((state & 8) == 8) {

            this.jumpButton.setBackground(this.jumpButtonBackground);

            if ((state & 1) == 1) {

                this.errorImageView.setImageDrawable(this.networkDrawable);
                this.hintText.setText(this.networkErrorText);

                this.jumpButton.setText(this.reloadLabel);

            } else if ((state & 2) == 2) {

                this.errorImageView.setImageDrawable(this.errorDrawable);
                this.hintText.setText(this.bookErrorText);
                // The non-night book error uses jumpLabel, while the night branch uses
                // bcJumpLabel.
                this.jumpButton.setText(this.jumpLabel);

            } else if ((state & 4) == 4) { //章节丢失

                this.errorImageView.setImageDrawable(this.errorDrawable);


                //  显示提示
                if (this.isOnlineChapter) {

                    hintText.setText(this.webNovelLoadErrorText);
                    jumpButton.setText(this.backToFeedLabel);

                } else {
                    this.hintText.setText("非常抱歉，该章节已下架");
                    this.jumpButton.setText("立即刷新");
                }

            } else if ((state & 0x20) == 32) { //正文拉取异常 32

                //  图标设置
                this.errorImageView.setImageDrawable(this.errorDrawable);

                //  (在线章节)
                if (this.isOnlineChapter) {

                    // For cause 0x20 the texts are set only for online chapters; otherwise the
                    // hint and button keep the text left by the previous state.
                    this.hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    this.jumpButton.setText("返回原网页");

                }

            }

        } else if ((state & 0x10) == 16) {

            this.jumpButton.setBackground(this.nightJumpButtonBackground);

            if ((state & 1) == 1) { //网络丢失 1

                this.errorImageView.setImageDrawable(this.nightNetworkDrawable);
                this.hintText.setText(this.networkErrorText);
                this.jumpButton.setText(this.reloadLabel);

            } else if ((state & 2) == 2) { //书籍错误 2

                this.errorImageView.setImageDrawable(this.nightErrorDrawable);
                this.hintText.setText(this.bookErrorText);
                this.jumpButton.setText(this.bcJumpLabel);

            } else if ((state & 4) == 4) { //章节丢失

                this.errorImageView.setImageDrawable(this.nightErrorDrawable);

                if (this.isOnlineChapter) {
                    this.hintText.setText(this.webNovelLoadErrorText);
                    this.jumpButton.setText(this.backToFeedLabel);
                }
                else {
                    this.hintText.setText("非常抱歉，该章节已下架");
                    this.jumpButton.setText("立即刷新");
                }

            } else if ((state & 0x20) == 32) {  //正文拉取异常 32

                //  图标设置
                this.errorImageView.setImageDrawable(this.nightErrorDrawable);

                //  (在线章节)
                if (this.isOnlineChapter) {
                    this.hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    this.jumpButton.setText("返回原网页");
                }

            }
        }

        // The enclosing container's background is repainted from ReaderBridge only when the root
        // view holds lite_error_container and m_context is non-null.
        View rootView = this.getRootView();
        if (rootView != null) {
            ViewGroup container = rootView.findViewById(R.id.lite_error_container);
            if (container != null && this.m_context != null) {
                container.setBackgroundColor(ReaderBridge.getBackgroundColor(this.m_context));
            }
        }

        // The listener is registered again on every apply; onClick reads errorState at click time,
        // not at registration.
        this.jumpButton.setOnClickListener(this);
    }




     /**
      * Every path ends in applyState with the state unchanged; the masks only decide which return
      * is taken, for example 9 equals 9 & 9 and returns at the first test.
      */
     public void setState(int state) {
        ReaderLog.debug("reload view");
        int dayNetwork = state & 9;
        if (state == dayNetwork) {
            this.applyState(state);
            return;
        }

        int dayChapter = state & 12;
        if (state == dayChapter) {
            this.applyState(state);
            return;
        }

        int dayContent = state & 40;
        if (state == dayContent) {
            this.applyState(state);
            return;
        }

        int dayBook = state & 10;
        if (state == dayBook) {
            this.applyState(state);
            return;
        }

        int nightNetwork = state & 17;
        if (state == nightNetwork) {
            this.applyState(state);
            return;
        }

        int nightChapter = state & 20;
        if (state == nightChapter) {
            this.applyState(state);
            return;
        }

        int nightContent = state & 48;

        this.applyState(state);

    }

    public void setActionListener(ErrorActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /*
    * 按钮点击事件*/
    @Override
    public void onClick(View v) {
        // Only clicks on the jump button with a listener set are handled. Cause bits are checked
        // in the same order as in applyState, so the callback matches the text on screen.
        if(v.equals(this.jumpButton) && this.actionListener != null) {

            if((this.errorState & 1) == 1) {
                // A click statistic is sent for the network, book and chapter causes; the 0x20
                // path sends none.
                ReaderUtils.sendClickStat("networklost", "networklost");
                this.actionListener.onNetworkRetry();    //  响应加载失败回调

            } else if((this.errorState & 2) == 2) {

                ReaderUtils.sendClickStat("booklost", "booklost");
                this.actionListener.onBookRetry();

            }

            //  章节丢失
            else if ((this.errorState & 4) == 4) {

                ReaderUtils.sendClickStat("chapterlost", "chapterlost");
                // Online chapters go back through onRetry; others request the chapter again
                // through onChapterRetry.
                if (this.isOnlineChapter) {

                    this.actionListener.onRetry();   // 网页
                }
                else {

                    this.actionListener.onChapterRetry();   //  本地

                }

            }

            //  正文拉取异常 32
           else if ((this.errorState & 0x20) == 0x20) {

                 // For online chapters onChapterRefresh runs before onRetry; an offline click with
                 // cause 0x20 triggers no callback.
                 if (this.isOnlineChapter) {

                    this.actionListener.onChapterRefresh();

                    this.actionListener.onRetry();  // 网页
                 }

            }

        }
    }

    public void setNightMode(boolean nightMode) {
         int state = this.errorState;

         // Both theme bits are cleared and exactly one is set, while cause bits are kept: state 9
         // with nightMode true becomes (9 & ~0x10 & ~8) | 0x10 = 1 | 16 = 17.
         state = state & ~0x10;
         state = state & ~8;

         state = (nightMode ? 0x10 : 8) | state;

        // Stored here and again by applyState with the same value.
        this.errorState = state;
        this.applyState(state);
    }


    /*
    * 加载失败回调接口*/
    public interface ErrorActionListener {

        /** 重试 */
        void onRetry();

        /** 网络重试 */
        void onNetworkRetry();
        /** 章节重试 */
        void onChapterRetry();


        //  正文相关
        /** 正文拉取异常时,刷新 */
        void onChapterRefresh();

        /** 书籍重试 */
        void onBookRetry();
    }
}
