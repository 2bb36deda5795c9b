package base.ui.activity.slide;

import androidx.fragment.app.FragmentActivity;

/** Base of the novel screens (reader, scheme transfer, slide-to-close screens). */
public class BaseSlideActivity extends FragmentActivity {
}
