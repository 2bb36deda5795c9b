/*
 * Shows a non-cancelable card dialog configured through the public fields of TtsDialogBuilder. The
 * dialog can hold an icon, a title, a description, up to two buttons, an optional checkbox row and
 * a close button. Callers set the builder fields, call build() to create the fragment and attach
 * the builder as params, then call show(activity). When the view is created, the fragment fills
 * the widgets from params, passes params.data to the listener and calls setTtsFlag on
 * floatViewPresenter. Clicks map to listener callbacks, and onDismiss calls clearTtsFlag, so the
 * flag is set while the dialog is showing.
 */
package app.tts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.novel.reader2.NovelDialogImageLoader;
import tts.blur.callback.ResultListener;
import app.novel.tts.TtsFlagSetter;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.util.NovelUtils;
import app.encoding.util.Utils;

/**
 * T is the type of the payload that the builder hands to listener.onResult when the view is
 * created.
 */
public class TtsDialogFragment<T> extends DialogFragment implements View.OnClickListener {

    @SuppressWarnings("unchecked")
    public static final class TtsDialogBuilder<T> {

        public TtsDialogFragment<T> fragment;

        public String iconName;

        /**
         * A value of -1 keeps the colour set by applyThemeColors; any other value is applied as an
         * ARGB text colour. The same sentinel is used for descColor, btn1Color, btn2Color and
         * checkboxTipsColor, so opaque white (0xFFFFFFFF, which equals -1) cannot be requested
         * through these fields.
         */
        public int titleColor = -1;

        public String titleText;

        public int descColor = -1;

        public AlignTextView.Align descAlign = AlignTextView.Align.ALIGN_LEFT;

        public String descText;

        public int btn1Color = -1;

        /**
         * A null or empty text hides the button, and the number of non-empty button texts decides
         * which dividers are shown.
         */
        public String btn1Text;

        public int btn2Color = -1;

        public String btn2Text;

        public int checkboxTipsColor = -1;

        /**
         * A null or empty value hides the whole checkbox row; checkboxSelected only takes effect
         * when this text is non-empty.
         */
        public String checkboxTipsText;

        public boolean checkboxSelected;

        public boolean closeVisible = true;

        /**
         * Passed to listener.onResult every time the dialog's view is created, not when a button
         * is pressed.
         */
        public T data;

        public ResultListener<T> listener;

        /**
         * setTtsFlag is called in onCreateView and clearTtsFlag in onDismiss.
         */
        public TtsFlagSetter floatViewPresenter;


        /**
         * Creates a new fragment on each call, replacing any earlier one, and links it back to
         * this builder. Later changes to the other fields are still seen, because the fragment
         * reads the builder itself, but the listener is copied here, so assigning a new listener
         * after build has no effect.
         */
        public TtsDialogBuilder<T> build( ) {
            fragment = new TtsDialogFragment<T>();
            setParams(fragment,this);
            fragment.listener = listener;
            return this;
        }

        /**
         * Does nothing unless build() ran first and activity is non-null; the builder's class name
         * is used as the fragment tag. Any exception from show is printed and swallowed, so the
         * caller gets no signal that the dialog did not appear.
         */
        public TtsDialogBuilder<T> show(Activity activity) {
            if( fragment != null && activity != null) {
                try {
                    fragment.show(activity.getFragmentManager(), this.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return  this;
        }

    }

    public TtsDialogBuilder<T> params;

    /**
     * The raw parameter types let a builder be attached without checking that its T matches the
     * fragment's T.
     */
    public static void setParams(TtsDialogFragment fragment, TtsDialogBuilder ttsDialogBuilder) {
        fragment.params = ttsDialogBuilder;
    }

    /**
     * Set only by build(); every callback below is guarded by a null check.
     */
    public ResultListener<T> listener;

    public RelativeCardView rootLayout;
    public ImageView topIcon;
    public TextView title;
    public AlignTextView desc;
    public TextView btn1;
    public TextView btn2;
    public ImageView closeButton;
    public View checkboxLayout;
    public View checkbox;
    public TextView checkboxTips;
    public View viewLine1;
    public View viewLine2;

    /**
     * Made visible only when exactly one button is shown.
     */
    public View spaceView;

    /**
     * Applies the default palette to each widget that initViews found, skipping any the layout
     * lacks. It runs before the builder's colours are applied, so explicit colours override it.
     * The checkbox drawable is chosen from the night-mode state at the time of the call.
     */
    public final void applyThemeColors() {
        if (this.rootLayout != null) {
            this.rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        }
        TextView textView = this.title;
        if (textView != null) {
            textView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        AlignTextView alignTextView = this.desc;
        if (alignTextView != null) {
            alignTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
        }
        TextView textView2 = this.checkboxTips;
        if (textView2 != null) {
            textView2.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        int color = NovelUtils.getColor(R.color.GC34);
        View view = this.viewLine1;
        if (view != null) {
            view.setBackgroundColor(color);
        }
        View view2 = this.viewLine2;
        if (view2 != null) {
            view2.setBackgroundColor(color);
        }
        if (this.checkbox != null) {
            Drawable drawable = NovelUtils.loadDrawable(NightModeHelper.isEnabled() ? R.drawable.novel_tts_multi_roles_checkbox_selector_night : R.drawable.novel_tts_multi_roles_checkbox_selector);
            this.checkbox.setBackground(drawable);
        }
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setImageDrawable(NovelUtils.loadDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        // initViews must run before applyThemeColors and the params block, because both read the
        // fields it assigns.
        initViews(view);
        applyThemeColors();
        if (params != null) {
            // This fires on every view creation, so if the view is recreated, params.data is
            // reported again.
            if( listener != null) {
                listener.onResult(params.data);
            }
            if( params.floatViewPresenter != null) {
                params.floatViewPresenter.setTtsFlag();
            }

            // Without iconName the icon keeps its layout visibility. In night mode, the image name
            // comes from Utils.appendPair applied to iconName and the "_night" suffix.
            if (topIcon != null && params.iconName != null) {
                NovelDialogImageLoader novelDialogImageLoader = new NovelDialogImageLoader();
                if (NightModeHelper.isEnabled()) {
                    novelDialogImageLoader.loadBaoyueImage(topIcon.getContext(),
                            topIcon.getResources(), topIcon, Utils.appendPair(new StringBuilder(), params.iconName, "_night"));
                } else {
                    novelDialogImageLoader.loadBaoyueImage(topIcon.getContext(),
                            topIcon.getResources(), topIcon, params.iconName);
                }
                topIcon.setVisibility(View.VISIBLE);
            }
            if( title != null) {
                title.setText(params.titleText);
                if( params.titleColor != -1) {
                    title.setTextColor(params.titleColor);
                }
            }
            if( desc != null) {
                desc.setAlign(params.descAlign);
                desc.setText(params.descText);
                if( params.descColor != -1) {
                    desc.setTextColor(params.descColor);
                }
            }
            if( checkboxLayout != null) {
                if (TextUtils.isEmpty(params.checkboxTipsText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else if (checkboxTips != null) {
                    checkboxTips.setText(params.checkboxTipsText);
                    checkboxLayout.setVisibility(View.VISIBLE);
                    checkbox.setSelected(params.checkboxSelected);
                    if( params.checkboxTipsColor != -1) {
                        checkboxTips.setTextColor(params.checkboxTipsColor);
                    }
                }
            }

            // btnCnt counts the visible buttons, from 0 to 2, and selects the divider layout
            // below. With two buttons, the dividers and spaceView keep their layout defaults.
            int btnCnt = 0;
            if( btn1 != null) {
                if( !TextUtils.isEmpty(params.btn1Text)) {
                    btn1.setText(params.btn1Text);
                    if( params.btn1Color != -1) {
                        btn1.setTextColor(params.btn1Color);
                    }
                    btn1.setVisibility(View.VISIBLE);
                    btnCnt++;
                } else {
                    btn1.setVisibility(View.GONE);
                }
            }
            if( btn2 != null) {
                if( TextUtils.isEmpty(params.btn2Text)) {
                    btn2.setVisibility(View.GONE);
                } else {
                    btn2.setText(params.btn2Text);
                    if( params.btn2Color != -1) {
                        btn2.setTextColor(params.btn2Color);
                    }
                    btn2.setVisibility(View.VISIBLE);
                    btnCnt++;
                }
            }
            // divider lines depend on how many buttons are shown
            if( btnCnt == 1) {
                // For example, if only btn2Text is set, btnCnt is 1, so spaceView and viewLine1
                // are shown and viewLine2 is hidden.
                spaceView.setVisibility(View.VISIBLE);
                if( viewLine1 != null) {
                    viewLine1.setVisibility(View.VISIBLE);
                }
                if( viewLine2 != null) {
                    viewLine2.setVisibility(View.GONE);
                }
            }else if( btnCnt == 0){
                if( viewLine1 != null) {
                    viewLine1.setVisibility(View.GONE);
                }
                if( viewLine2 != null) {
                    viewLine2.setVisibility(View.GONE);
                }
            }
            if( closeButton != null) {
                closeButton.setVisibility(params.closeVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Listeners are attached even when params is null, so clicks still reach onClick.
        if( btn1 != null) {
            btn1.setOnClickListener(this);
        }
        if( btn2 != null) {
            btn2.setOnClickListener(this);
        }
        if( closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if( checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // The back key and taps outside cannot close the dialog; it closes only through onClick
        // paths that call dismiss or through other code calling dismiss.
        setCancelable(false);
        return view;
    }

    /**
     * Looks up each widget by id. An id missing from the layout leaves its field null, which the
     * other methods check before most uses.
     */
    public final void initViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        topIcon = (ImageView) view.findViewById(R.id.iv_top_icon);
        title = (TextView) view.findViewById(R.id.tv_title);
        desc = (AlignTextView) view.findViewById(R.id.tv_desc);
        btn1 = (TextView) view.findViewById(R.id.tv_btn_1);
        btn2 = (TextView) view.findViewById(R.id.tv_btn_2);
        viewLine1 = view.findViewById(R.id.v_line_1);
        viewLine2 = view.findViewById(R.id.v_line_2);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkbox = view.findViewById(R.id.checkbox);
        checkboxTips = (TextView) view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }

    @Override
    public void onClick(View v) {
        // The close button, btn1 and btn2 each report to a different callback (onCancel,
        // onLoading, onError) and then reach dismiss() below. The checkbox row toggles without
        // closing the dialog.
        if( v == closeButton) {
            if( listener != null) {
                listener.onCancel();
            }
        } else if( v == btn1) {
            if( listener != null) {
                listener.onLoading();
            }
        } else if( v == btn2) {
            if( listener != null) {
                listener.onError();
            }
        } else if( v == checkboxLayout) {
            // Flips the selection and reports the new state; for example, an unselected box
            // becomes selected and onFinish(true) is called. Both branches return, so the dialog
            // stays open.
            checkbox.setSelected(!checkbox.isSelected());
            if( listener != null) {
                listener.onFinish(checkbox.isSelected());
                return;
            }
            return;
        } else {
            // Clicks from any other view are ignored and do not dismiss.
            return;
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        Dialog dialog = super.onCreateDialog(saveInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除系统默认的标题
        dialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(android.R.color.transparent)); // 设置背景透明处理
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including the one in onClick, so listener.onDismiss follows
        // onCancel, onLoading or onError.
        super.onDismiss(dialog);
        if( listener != null) {
            listener.onDismiss();
        }
        // Clears the flag that onCreateView set through the same presenter.
        if( params != null) {
            if( params.floatViewPresenter != null) {
                params.floatViewPresenter.clearTtsFlag();
            }
        }
    }
}
