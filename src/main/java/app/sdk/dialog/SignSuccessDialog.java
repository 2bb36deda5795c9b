/*
 * Shows a full-screen sign-in success dialog with the earned coins and two ways out: continue,
 * which calls the ContinueListener and then dismisses, or close, which dismisses and reports a
 * click event. The constructor sets the content view and blocks dismissal by back press or outside
 * touch. It then stores the text and the listener and builds the views, so the two buttons are the
 * only way to close the dialog.
 */
package app.sdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.sdk.dialog.base.BaseDialog2;
import common.crash.core.util.device.screen.ScreenUtils;
import sdk.common.support.util.report.ReportSender;

public class SignSuccessDialog extends BaseDialog2 {
    public ImageView closeView;
    public TextView coinView, continueView;
    public String coinText;
    public ContinueListener infoContainer;

    public SignSuccessDialog(Context context, String str, ContinueListener listener) {
        super(context, R.style.SdkDialogCustomeStyle);
        // The content view must be set before initViews, because its findViewById calls read this
        // layout.
        setContentView(R.layout.sdk_dialog_sign_success);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        infoContainer = listener;
        coinText = str;
        initViews();
    }

    public void initViews() {
        super.onStart();
        Window w = getWindow();
        WindowManager.LayoutParams windowParams = w.getAttributes();
        windowParams.width = ScreenUtils.screenWidth();
        windowParams.height = ScreenUtils.screenHeight();
        w.setGravity(Gravity.CENTER);
        w.setAttributes(windowParams);

        closeView = (ImageView) findViewById(R.id.iv_close);
        coinView = (TextView) findViewById(R.id.tv_coin);
        continueView = (TextView) findViewById(R.id.tv_continue);
        // coinText is shown as given, with a plus sign and the unit; for example, "20" becomes
        // "+20" followed by KanNewsSDK.unit.
        coinView.setText("+" + coinText + KanNewsSDK.unit);
        continueView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                infoContainer.onContinueClick();

                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
                ReportSender.reportEvent("sdkSignCloseClick");
            }
        });
    }

    public interface ContinueListener {
        void onContinueClick();
    }
}
