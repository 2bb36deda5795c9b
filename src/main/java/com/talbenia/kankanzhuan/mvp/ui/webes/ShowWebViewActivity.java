package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

/** The share hall: shares the channel's home page link; each share is tracked for its coins. */
public class ShowWebViewActivity extends AppCompatActivity {
    public double coin;

    public static void start(Context context, double coin) {
        Intent intent = new Intent(context, ShowWebViewActivity.class);
        intent.putExtra("coin", coin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_share);
        coin = getIntent().getDoubleExtra("coin", 0);
        ((TextView) findViewById(R.id.news_title_tv)).setText("分享赚");
        ((TextView) findViewById(R.id.tv_share_coin)).setText("分享可得 +" + coin + KanNewsSDK.unit);
        findViewById(R.id.back_news_iv).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, KanNewsSDK.mainH5Link);
            startActivity(Intent.createChooser(send, "分享"));
            HttpCreatManager.getInstance(this).AppTrack(61, "1");
        });
    }
}
