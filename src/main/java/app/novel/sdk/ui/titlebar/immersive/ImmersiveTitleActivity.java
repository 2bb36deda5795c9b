package app.novel.sdk.ui.titlebar.immersive;

import androidx.fragment.app.FragmentActivity;

public class ImmersiveTitleActivity extends FragmentActivity {

    public void applyNightMode(boolean isNightMode) {
    }
}
