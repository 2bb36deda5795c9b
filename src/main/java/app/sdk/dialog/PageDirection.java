/*
 * Builds a full-screen centered dialog with a description and a carry-on button whose taps go to a
 * CarryOnCallback. The constructor lays out the views at once, so setDescription and
 * setContinueText work right after construction. The callback is given later through setListener.
 * A tap on the button only notifies the callback and does not dismiss the dialog.
 */
package app.sdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;

import app.sdk.dialog.base.BaseDialog2;
import d.b.a.d.a.callback.CarryOnCallback;
import common.crash.core.util.device.screen.ScreenUtils;

public class PageDirection extends BaseDialog2 implements View.OnClickListener {
    public TextView descriptionView;
    public TextView continueView;
    public CarryOnCallback listener;
    public PageDirection(@NonNull Context context) {
        super(context, R.style.sdk_dialog);
        initViews();
    }

    public void initViews() {
        // The layout and the window size are set here, from the constructor, rather than in an
        // onStart override.
        super.onStart();
        setContentView(R.layout.sdk_dialog_fast_app_tast_remaining_time);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams whl = window.getAttributes();
        whl.width = ScreenUtils.screenWidth();
        whl.height = ScreenUtils.screenHeight();
        window.setAttributes(whl);

        TextView titleView = findViewById(R.id.dialog_fast_app_remaining_title);

        descriptionView = findViewById(R.id.dialog_fast_app_remaining_description);

        continueView = findViewById(R.id.dialog_fast_app_remaining_crryon);
        continueView.setOnClickListener((View.OnClickListener)(this::onClick));
    }

    public void setDescription(String string){
        // If the layout lacks this id, findViewById returns null and the text is skipped.
        if(descriptionView != null) {
            descriptionView.setText(string);
        }
    }
    public void setListener(CarryOnCallback listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the carry-on button is handled, and a tap before setListener is called is ignored.
        if(v.getId() == R.id.dialog_fast_app_remaining_crryon) {
            if(listener != null) {
                listener.onCarryOn();
            }
        }
    }
    public void setContinueText(String string) {
        if(continueView != null) {
            continueView.setText(string);
        }
    }
}
