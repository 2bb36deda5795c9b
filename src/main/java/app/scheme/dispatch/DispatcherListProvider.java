package app.scheme.dispatch;

import java.util.ArrayList;
import java.util.List;

import app.scheme.util.function.ValueFactory;

/**
 * The first-level scheme dispatchers of the app, by name: "novel" (the novel part's actions), "easybrowse" /
 * "easyBrowse" (web pages), "font" and "theme".
 */
public class DispatcherListProvider implements ValueFactory {
    @Override
    public Object get() {
        List<SchemeHandlerBase> list = new ArrayList<>();
        list.add(new NovelSchemeDispatcher());
        list.add(new app.browser.container.presenter.router.AsyncTasks());
        list.add(new app.browser.container.presenter.ActionLog.AdRequestParams());
        list.add(new app.config.plugin.FontScalePlugin());
        list.add(new app.ubc.sdk.union.context.ThemeHandler());
        return list;
    }
}
