/*
 * An activity that, once its window is attached, passes its launch intent to CommandParser with
 * mode 2, so a URI command there is dispatched to a matching component. It can also move its title
 * bar below the status bar and add a spacer of status-bar height above it, and it recolours that
 * spacer when night mode changes. configureView builds two title bar views and hands the listener
 * to bindListener.
 */
package app.command;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import bridge.reader.host.Listener;
import bridge.impl.NovelSdk;
import bridge.reader.host.util.view.display.AdRequestParams;
import app.novel.util.NovelUtils;

import com.example.novelaarmerge.R;

import novel.sdk.ui.base.titlebar.BannerSecondaryClickListener;
import titlebar.NovelActionBarBuilder;
import app.novel.toolbar.BaseToolbarActivity;

public class CommandView extends BaseToolbarActivity implements Listener {
    public static final boolean DEBUG = NovelSdk.DEBUG;

    /**
     * Null until insertPlaceholder adds a spacer; onNightModeChanged checks for null.
     */
    public View placeholder;

	/**
	 * throwOnError is switched between the two build() calls, so each call sees a different value.
	 */
	public void configureView() {
        BannerSecondaryClickListener listener = new BannerSecondaryClickListener(this);
        NovelActionBarBuilder builder = new NovelActionBarBuilder();
        builder.logExceptions = false;
        builder.strictMode = false;
        builder.throwOnError = true;
        listener.setPrimaryView(builder.build());
        builder.throwOnError = false;
        listener.setSecondaryView(builder.build());
		// Empty here; subclasses can override it to use the listener.
		bindListener(listener);
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            final String TAG = this.getClass().getSimpleName();
            // Index 0 is this method itself, so index 1 is the frame that called
            // onAttachedToWindow.
            StackTraceElement stackTraceElement = new Exception().getStackTrace()[1]; // frame of the caller
            StringBuilder sb = new StringBuilder();
            // getSimpleName returns an empty string for anonymous classes, and then the prefix is
            // skipped; output looks like "Name: [file | line | method()]".
            if (TAG.length() > 0) {
                sb.append(TAG).append(": ");
            }
            sb.append("[");
            sb.append(stackTraceElement.getFileName());
            sb.append(" | ");
            sb.append(stackTraceElement.getLineNumber());
            sb.append(" | ");
            sb.append(stackTraceElement.getMethodName()).append("()");
            sb.append("]");
            Log.d("CommandActivity", sb.toString());
        }
        // The result is ignored; a mode-1 payload does not match and stays in the intent for the
        // web plugin.
        CommandParser.handleCommand(this, 2);
    }

    @Override
    public int getDefaultIconId() {
        return 3;
    }
	
	/**
     * Pushes the title bar container down and inserts a spacer view before it.
     */
    public void insertPlaceholder() {
        // Without a title bar container there is nothing to move or insert.
        View titlebarContent = getTitleBarContainer();
        if (titlebarContent == null) {
            return;
        }

        // Adjust title bar container
        ViewGroup.LayoutParams params = titlebarContent.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // Existing margin params are reused; other params are copied so their width and height are
        // kept; missing params default to full width, wrapped height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        } else if (params == null) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
        }
        marginLayoutParams.topMargin = statusBarHeight();
        titlebarContent.setLayoutParams(marginLayoutParams);

        // Insert placeholder before the title bar container.
        ViewParent titlebarContentParent = titlebarContent.getParent();
        if (titlebarContentParent instanceof ViewGroup) {
            placeholder = new View(this);
            ViewGroup.LayoutParams placeholderParams = new ViewPager.LayoutParams();
            placeholderParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            placeholderParams.height = statusBarHeight();
            ViewGroup titlebarContentParentViewGroup = (ViewGroup) titlebarContentParent;
            // Adding at the container's current index puts the spacer directly before it and moves
            // the container one slot later.
            int nextChildIndex = titlebarContentParentViewGroup.indexOfChild(titlebarContent);
            titlebarContentParentViewGroup.addView(placeholder, nextChildIndex, placeholderParams);
        }
    }
	
    /** The system status bar's height (the placeholder above the title bar takes it). */
    public int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, giving a height of 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void onNightModeChanged(boolean isNightMode) {
        // Only the spacer is recoloured; before insertPlaceholder runs this does nothing.
        if (placeholder != null) {
            placeholder.setBackgroundColor(NovelUtils.getColor(R.color.GC9));
        }
	}

	@Override
	public String getTitleText() {
		return null;
	}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void bindListener(BannerSecondaryClickListener bannerSecondaryClickListener) {
    }
}
