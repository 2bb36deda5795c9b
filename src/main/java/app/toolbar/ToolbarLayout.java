/*
 * Lays out toolbar item views in a row of fixed toolbar height and routes their clicks to one
 * listener. setItems replaces every child, making a default view for any item that has none and
 * detaching views from an earlier parent before adding them. The layout itself is the click
 * listener of each item not marked clickDisabled. On a click it maps the view back to its item and
 * passes both on.
 */
package app.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.List;

public class ToolbarLayout extends LinearLayout implements View.OnClickListener {

    public List<ToolbarItem> items;
    public OnItemClickListener2 listener;

    public ToolbarLayout(Context context, List<ToolbarItem> items) {
        super(context);
        // Width fills the parent; height comes from the shared toolbar dimension resource.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.common_tool_bar_height)));
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setItems(items);
    }

    public void setItems(List<ToolbarItem> items) {
        // Clearing first makes each call replace the children rather than append to them.
        this.removeAllViews();
        this.items = items;
        if (this.items != null && this.items.size() > 0) {
            for (ToolbarItem item : this.items) {
                // The created view is stored on the item, so a later setItems call reuses it.
                if (item.view == null) {
                    item.view = createItemView(item.id);
                }
                // A View can have only one parent, so addView would throw if the view were still
                // attached elsewhere.
                if (item.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.view.getParent()).removeView(item.view);
                }
                addView(item.view);
                if (!item.clickDisabled) {
                    item.view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Gives a plain empty View for any id.
     */
    public View createItemView(int index) {
        return new View(getContext());
    }

    /** The view of the item with this id (the toolbar's items are addressed by id). */
    public View getItemView(int id) {
        return findViewForId(id);
    }

    /**
     * Scans in list order, so with duplicate ids the first item wins; items must have been set.
     */
    public View findViewForId(int id) {
        for (ToolbarItem item : items) {
            if (item.id == id) {
                return item.view;
            }
        }
        return null;
    }

    /** Shows or hides the item view of tool id (no item: nothing happens). */
    public void setIconVisible(int id, boolean visible) {
        View view = findViewForId(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Matches by reference, not equals.
     */
    public ToolbarItem findItemByView(View view) {
        for (ToolbarItem item : items) {
            if (item.view == view) {
                return item;
            }
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            ToolbarItem item = findItemByView(view);
            // The item is null when the view is not in the list; the returned boolean is not used.
            listener.onItemClick(view, item);
        }
    }


}
