/*
 * Shows one image full screen from the intent's "imagePath" extra and reacts to gestures on it.
 * onCreate builds the photo view, a GestureDetector with this activity as listener, the bottom
 * dialog and the bitmap analyzer. onTouchEvent feeds touches to the detector, which calls back the
 * listener methods; only single tap and long press act. A tap closes the screen with a fade, and a
 * long press analyzes the image and fills the bottom dialog from the result.
 */
package com.hz.task.sdk.ui.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.hz.task.sdk.R;
import com.hz.task.sdk.widget.HzztPhotoView;
import com.hz.task.sdk.widget.TaskDetailBottomDialog;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;

public class FullScreenActivity extends Activity implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    private String imagePath;
    private TaskDetailBottomDialog bottomDialog;
    private AnalyzeBitmapUtil analyzeUtil;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed, which finishes the activity, so the fade replaces the
        // default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_full_screen);
        // Kept in a field because onLongPress later analyzes this same path and hands it to the
        // dialog.
        this.imagePath = this.getIntent().getStringExtra("imagePath");
        ((HzztPhotoView)this.findViewById(R.id.iv_photo)).bindData(0, 0, this.imagePath);
        this.gestureDetector = new GestureDetector(this, this);
        this.bottomDialog = new TaskDetailBottomDialog(this);
        this.analyzeUtil = new AnalyzeBitmapUtil();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Closes only on ACTION_UP, so a tap finishes the screen exactly once.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            this.finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Each long press runs a new analysis of the shown image; when it fails, no dialog
        // appears.
        this.analyzeUtil.analyzeBitmap(this.imagePath, new AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                FullScreenActivity.this.bottomDialog.show();
                // Links get the link layout, anything else the plain one
                if (result.startsWith("http")) {
                    FullScreenActivity.this.bottomDialog.setLinkVisibility(1);
                    FullScreenActivity.this.bottomDialog.setLinkUrl(result);
                    FullScreenActivity.this.bottomDialog.setImageUrl(FullScreenActivity.this.imagePath);
                } else {
                    FullScreenActivity.this.bottomDialog.setLinkVisibility(2);
                }

            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value is passed on as whether the activity consumed the event.
        return this.gestureDetector.onTouchEvent(event);
    }
}
