package app.image.target;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Where a loaded image goes (an ImageView, usually). */
public interface ImageTarget {
    boolean setDrawable(Drawable drawable);

    View getView();
}
