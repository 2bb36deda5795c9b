// Stand-in for the ad networks' full-screen ad activities (reward video, interstitial, full-screen video): a page that
// says it is an ad stand-in, "plays" for AdStandIn.PLAY_MS (counting down on its button) and reports shown, clicked and closed to its session.
package stubs.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdStandInActivity extends Activity {
    static final String EXTRA_SESSION = "stand_in_session";
    static final String EXTRA_TITLE = "stand_in_title";

    private AdStandIn.Session session;
    private boolean watched;
    private boolean closed;
    private Button closeButton;
    private long remainingSeconds = AdStandIn.PLAY_MS / 1000;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds > 0) {
                closeButton.setText("Skip (" + remainingSeconds + " s to the reward)");
                AdStandIn.postDelayed(this, 1000);
            } else {
                watched = true;
                closeButton.setText("Close");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = AdStandIn.takeSession(getIntent().getIntExtra(EXTRA_SESSION, 0));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));

        TextView title = AdStandIn.placeholder(this, getIntent().getStringExtra(EXTRA_TITLE), v -> {
            if (session != null) session.onClicked();
        });
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        closeButton = new Button(this);
        closeButton.setText("Skip (" + remainingSeconds + " s to the reward)");
        closeButton.setOnClickListener(v -> finish());
        root.addView(closeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (session != null) session.onShown();
        AdStandIn.postDelayed(tick, 1000);
    }

    @Override
    public void finish() {
        close();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        close();
        super.onDestroy();
    }

    private void close() {
        if (closed) return;
        closed = true;
        AdStandIn.cancel(tick);
        if (session != null) session.onClosed(watched);
    }
}
