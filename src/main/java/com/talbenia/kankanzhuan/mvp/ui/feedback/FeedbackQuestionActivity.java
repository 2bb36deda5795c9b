/*
 * Shows a feedback screen with a title, a QR image that Glide loads from a URL held in a string
 * resource, and a button that copies a number from resources to the clipboard. onCreate binds the
 * views and registers this activity as the click handler for the back icon and the copy button.
 * onClick tells them apart by view id: back closes the screen, and copy writes the clipboard and
 * shows a short toast.
 */
package com.talbenia.kankanzhuan.mvp.ui.feedback;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talbenia.kankanzhuan.R;
import com.zackratos.ultimatebarx.ultimatebarx.KFAizu10fKFAizuc83u10f.JLBjXu109JLBjXu56bu109;

public class FeedbackQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView FBack;
    public TextView FTitle;
    public ImageView FFinsh;
    public ImageView FQRCode;
    public TextView FCopyNumber;

    /**
     * Starts the screen with no extras, and onCreate reads none.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the copy text have this listener, so no other ids arrive here.
        if (v.getId() == R.id.back_news_iv) {
            finish();
        } else if (v.getId() == R.id.str_sdk_feed_back_copy_number) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(getResources().getString(R.string.str_sdk_feed_back_qun_copy_number));
            Toast.makeText(this, getResources().getString(R.string.srt_sdk_feed_back_copy_number_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_main_feedback_question_layout);
        JLBjXu109JLBjXu56bu109.zpSA6ğzpSA6ݥğ(this).KFAizďKFAizಃď(true).apply();
        FBack = findViewById(R.id.back_news_iv);
        FTitle = findViewById(R.id.news_title_tv);
        FFinsh = findViewById(R.id.finsh_page_iv);
        FQRCode = findViewById(R.id.sdk_feed_back_qrcode);
        FCopyNumber = findViewById(R.id.str_sdk_feed_back_copy_number);

        // Hides the finish icon of the title bar, leaving back as the only exit control.
        FFinsh.setVisibility(View.GONE);
        FBack.setOnClickListener(this::onClick);
        FCopyNumber.setOnClickListener(this::onClick);
        FTitle.setText(getResources().getString(R.string.str_sdk_feed_back_title));
        FTitle.setGravity(Gravity.CENTER);
        Glide.with(this).load(getResources().getString(R.string.str_sdk_feed_back_url)).into(FQRCode);
    }
}
