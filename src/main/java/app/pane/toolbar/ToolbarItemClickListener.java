/*
 * Handles toolbar item clicks for a tool panel. It first logs a UBC statistics event chosen by the
 * item id, then lets the panel's page delegate handle the click, and finally decides whether the
 * click counts as handled. The panel's delegate supplies the page URL, per-item parameters and the
 * menu check.
 */
package app.pane.toolbar;

import android.text.TextUtils;
import android.view.View;

import com.baidu.ubc.UBCManager;

import java.util.HashMap;

import app.toolbar.OnItemClickListener2;
import app.toolbar.ToolbarItem;
import app.browser.container.presenter.webclient.listener.PageDelegate;
import app.browser.router.ToolPanelPresenter;
import bridge.impl.AppContextHolder;

public final class ToolbarItemClickListener implements OnItemClickListener2 {
    public final ToolbarContext context;

    public ToolbarItemClickListener(ToolbarContext ctx) { this.context = ctx; }

    @Override
    public boolean onItemClick(View view, ToolbarItem item) {
        // Throws ClassCastException if the context passed to the constructor is not a
        // ToolPanelPresenter.
        ToolPanelPresenter panel = (ToolPanelPresenter) context;
        PageDelegate delegate = panel.delegate;
        
        // Null when there is no delegate or its URL is empty, so the "from" entry below is then
        // logged with a null value.
        String url = (delegate == null || TextUtils.isEmpty(delegate.getUrl())) ? null : panel.delegate.getUrl();
        HashMap<String, String> params = (panel.delegate == null || panel.delegate.getItemParams(item) == null) ? null : panel.delegate.getItemParams(item);
        
        if (item != null) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put("from", url);
            if (params != null) stats.putAll(params);
            UBCManager ubc = (UBCManager) AppContextHolder.getService(UBCManager.SERVICE_REFERENCE);
            
            // Ids without a case log nothing; ids 22 and 10 both send event "221".
            switch (item.id) {
                case 6: ubc.onEvent("260", stats); break;
                case 5: ubc.onEvent("207", stats); break;
                case 2: ubc.onEvent("204", stats); break;
                case 22: ubc.onEvent("221", stats); break;
                case 12: stats.put("type", "forward_btn_clk"); ubc.onEvent("497", stats); break;
                case 16: ubc.onEvent("205", stats); break;
                case 1: stats.put("type", "toolbar"); ubc.onEvent("206", stats); break;
                case 11: ubc.onEvent("208", stats); break;
                case 9: ubc.onEvent("219", stats); break;
                case 10: ubc.onEvent("221", stats); break;
                case 7: ubc.onEvent("220", stats); break;
            }
        }
        
        boolean consumed = (panel.delegate != null) && panel.delegate.onItemClick(view, item);
        // An unconsumed click on item 1 refreshes the panel's tools when the delegate says its
        // menu cannot show; with no delegate nothing is refreshed.
        if (!consumed && item.id == 1 && (panel.delegate != null) && !panel.delegate.canShowMenu())
            panel.refreshTools();
            
        // Item 1 is reported as handled even when the delegate did not consume it.
        return consumed || (item.id == 1);
    }
}
