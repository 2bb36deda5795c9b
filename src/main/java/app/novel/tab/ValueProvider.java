package app.novel.tab;

import android.widget.ImageView;

public interface ValueProvider {

    ImageView get();
}
