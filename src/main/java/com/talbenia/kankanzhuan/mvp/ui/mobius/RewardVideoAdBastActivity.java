package com.talbenia.kankanzhuan.mvp.ui.mobius;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

/**
 * The inspire hall: a reward clip of 15 seconds; when it ran to its end the banner hall is told
 * (BannerStatusEvent with the coins) so it can claim them.
 */
public class RewardVideoAdBastActivity extends AppCompatActivity {
    public static final int DURATION = 15;
    public BannerTaskList banner;
    public CountDownTimer timer;
    public boolean finished;

    public static void start(Context context, BannerTaskList banner) {
        Intent intent = new Intent(context, RewardVideoAdBastActivity.class);
        intent.putExtra("banner", banner);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_reward_video);
        banner = (BannerTaskList) getIntent().getSerializableExtra("banner");
        final TextView countdown = findViewById(R.id.tv_countdown);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        timer = new CountDownTimer(DURATION * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                finished = true;
                countdown.setText("奖励已达成");
                HttpCreatManager.getInstance(RewardVideoAdBastActivity.this).AppTrack(71, "1");
            }
        };
        timer.start();
    }

    @Override
    public void finish() {
        if (timer != null) timer.cancel();
        if (finished && banner != null) {
            try {
                LiveEventBus.get("BannerStatusEvent", Integer.class).post((int) Double.parseDouble(banner.getCoin()));
            } catch (NumberFormatException ignored) {
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
