/*
 * Builds and shows a popup edit menu anchored to a shelf view. The constructor inflates a shadowed
 * layout, reads sizes and colors, and wraps the layout in a focusable PopupWindow whose content
 * view passes key events to BackKeyListener. Callers assign menuItems and then call showAt. It
 * rebuilds one row per item through setItems and createItemView, shows the popup, and moves it
 * below the anchor with updatePosition. Each row picks a rounded or flat pressed background by its
 * position, may carry a one-time red dot kept in SharedPreferences, and sends clicks to
 * MenuRedPointClickListener.
 */
package app.novel.bookfree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import com.example.novelaarmerge.R;

import app.config.AsyncTasks;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;

import java.util.List;

public class ShelfEditMenu {

    public Resources resources;
    public Context context;
    /**
     * Items shown by showAt. createItemView reads this list's size, not the list passed to
     * setItems, to choose between the single-item background and the per-position backgrounds.
     */
    public List<ShelfItemData> menuItems;
    public PopupWindow popupWindow;
    public LinearLayout container;
    public ShadowLayout shadowLayout;
    public ShelfActionListener listener;

    /**
     * View the popup is shown against and placed below in updatePosition.
     */
    public View anchorView;
    public int popupWidth;
    public int itemHeight;
    public int textColor;


    @SuppressLint("PrivateResource")
    public ShelfEditMenu(View window) {
        this.context = window.getContext();
        this.anchorView = window;
        // Must run after context is assigned, because inflation uses it. It fills shadowLayout and
        // container, which the PopupWindow below wraps.
        inflateLayout();
        this.resources = this.context.getResources();
        this.popupWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_168dp);
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_39dp);
        this.textColor = NovelUtils.getColor(R.color.GC1);
        // Width is fixed at the 168dp dimension and height follows the rows added later. The final
        // true makes the window focusable so its content can receive key events.
        this.popupWindow = new PopupWindow(shadowLayout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.getContentView().setFocusableInTouchMode(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.novel_transparent)));
        this.popupWindow.setTouchable(true);
        // Key events on the focused content view go to BackKeyListener, which is given this menu.
        this.popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
    }

    public final void setItems(final List<ShelfItemData> items) {
        // Old rows are removed first so repeated showAt calls do not stack duplicate rows.
        container.removeAllViews();
        GradientDrawable roundRectDrawable = (GradientDrawable) NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_edit_menu);
        roundRectDrawable.setColor(NovelUtils.getColor(R.color.GC13));
        container.setBackgroundDrawable(roundRectDrawable);
        // On null or empty input the container is left without rows but still gets the rounded
        // background.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                ShelfItemData shelfItemData = items.get(i);
                int type = 0;
                // Position code: with 3 items, indexes 0, 1 and 2 get -1, 0 and 1. A single item
                // is index 0 and gets -1, because the first test wins.
                if (i == 0) {
                    type = -1;
                } else if (i == items.size() - 1) {
                    type = 1;
                }
                container.addView(createItemView(shelfItemData, type));
            }
        }
    }

    // type: -1 for the first item, 1 for the last item, 0 for any other
    @SuppressLint("PrivateResource")
    public final LinearLayout createItemView(ShelfItemData data, int type) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Counts the menuItems field, not the list given to setItems; null or empty gives 0.
        int menuItemSize = menuItems != null && !menuItems.isEmpty() ? menuItems.size() : 0;
        // With exactly one menu item the row gets one rounded background with no pressed state, so
        // its corners match the container.
        if (menuItemSize == 1) {
            GradientDrawable r = (GradientDrawable) NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_edit_menu);
            r.setColor(NovelUtils.getColor(R.color.GC13));
            layout.setBackground(r);
        } else {
            StateListDrawable bg = (StateListDrawable) NovelUtils.loadDrawable(R.drawable.novel_shelf_edit_menu_item_selector);
            if (type < 0) {
                GradientDrawable firstPressed = (GradientDrawable) NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item_pressed);
                firstPressed.setColor(NovelUtils.getColor(R.color.GC72));
                GradientDrawable firstNormal = (GradientDrawable) NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item);
                firstNormal.setColor(NovelUtils.getColor(R.color.GC13));
                int[] pressedState = new int[1];
                pressedState[0] = android.R.attr.state_pressed;
                // The pressed state goes in before the empty state set. A StateListDrawable uses
                // the first entry whose states match, and an empty set matches everything, so in
                // the reverse order the pressed look would never show.
                bg.addState(pressedState, firstPressed);
                bg.addState(new int[0], firstNormal);
            } else {
                if (type > 0) {
                    GradientDrawable lastPressed = (GradientDrawable) NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                    lastPressed.setColor(NovelUtils.getColor(R.color.GC72));
                    GradientDrawable lastNormal = (GradientDrawable) NovelUtils.loadDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item);
                    lastNormal.setColor(NovelUtils.getColor(R.color.GC13));
                    int[] lastPressedState = new int[1];
                    lastPressedState[0] = android.R.attr.state_pressed;
                    bg.addState(lastPressedState, lastPressed);
                    bg.addState(new int[0], lastNormal);
                } else {
                    // Middle rows use flat colors, GC72 when pressed and GC13 otherwise, with the
                    // same ordering rule.
                    bg.addState(new int[]{android.R.attr.state_pressed}, NovelUtils.loadDrawable(R.color.GC72));
                    bg.addState(new int[0], NovelUtils.loadDrawable(R.color.GC13));
                }
            }
            layout.setBackground(bg);
        }
        // Sizes are read in pixels, and text size is then set with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        float textSize = resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        int padding = resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
        int marginRight = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
        int drawablePadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);

        TextView itemView = new TextView(context);
        itemView.setText(data.label);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent));
        itemView.setPadding(padding, 0, marginRight, 0);
        itemView.setEnabled(data.enabled);
        if (data.getDrawable() != null) {
            Drawable drawable = data.getDrawable();
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            itemView.setCompoundDrawables(
                    data.getDrawable(),
                    null,
                    null,
                    null
            );
            itemView.setCompoundDrawablePadding(drawablePadding);
        }

        itemView.setTextColor(textColor);
        // The listener sits on the row layout, not the TextView, so the whole row and its pressed
        // background respond to taps.
        layout.setOnClickListener(new MenuRedPointClickListener(this, data));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        layout.addView(itemView, params);
        //小红点
        if (data.checked) {
            // The dot is shown only for checked items whose flag is not yet true. For example, an
            // actionType whose toString is X reads the key shelf_menu_item_red_point_clicked_X,
            // which defaults to false.
            String itemId = data.actionType.toString();
            SharedPreferences s = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            String KEY_SHELF_MENU_ITEM_RED_POINT_CLICKED = "shelf_menu_item_red_point_clicked";
            StringBuilder sb = new StringBuilder();
            sb.append(KEY_SHELF_MENU_ITEM_RED_POINT_CLICKED);
            sb.append("_");
            sb.append(itemId);
            if (!s.getBoolean(sb.toString(), false)) {
                BadgeView rp = AsyncTasks.createBadgeView(context, BadgeView.BadgeType.DOT, 5, 10, 0, 0);
                rp.setId(R.id.novel_menu_item_red_point);
                rp.attachTo(itemView);
            }
        }
        // A 1px divider follows the text unless data.iconId equals menuItemSize - 1. With 3 menu
        // items, an item whose iconId is 2 gets no divider.
        if (data.iconId != menuItemSize - 1) {
            View div = new View(context);
            div.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
            layout.addView(div, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return layout;
    }

    public final void inflateLayout() {
        // Inflated with no parent, so the root's XML layout params are not applied at this point.
        shadowLayout = (ShadowLayout) LayoutInflater.from(context).inflate(R.layout.novel_bookshelf_edit_menu_layout, null, false);
        container = (LinearLayout) shadowLayout.findViewById(R.id.shelf_edit_menu_layout_container);
    }


    public void updatePosition() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // This negative 3.5dp shift is added to the vertical coordinate, so the menu overlaps the
        // anchor's bottom edge by that amount.
        int xOffset = 0 - resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);
        // Example: with the anchor at screen (100, 300), height 60, 5dp as 10px and 3.5dp as 7px,
        // the popup goes to x 110 and y 353, each plus the window's own offsets.
        popupWindow.update(location[0] + resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp) + popupWindow.getOffsetX(), location[1] + anchorView.getHeight() + xOffset + popupWindow.getOffsetY(), -1, -1);
    }

    public void showAt(int x, int y) {
        // Rows are rebuilt from menuItems on every show, so changes to the list take effect on the
        // next call.
        setItems(menuItems);
        popupWindow.showAt(anchorView, x, y);
        // Animation style and repositioning are applied only if the window is actually showing
        // after showAt.
        if (popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.novel_shelf_popup_menu);
            updatePosition();
        }
    }
}
