/*
 * Creates presenters for a view by reflection and releases them later. injectPresenters builds an
 * instance of the type of each @AutoInstantiate field declared on the view's own class, not
 * inherited ones. It stores the instance in that field, attaches the view and records it.
 * releasePresenters detaches every recorded presenter and empties the list.
 */
package com.hz.wzsdk.common.base;

import android.os.Build;

import com.hz.lib.xutil.common.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PresenterManager {

    private BaseView view;

    public PresenterManager(BaseView view) {
        this.view = view;
        presenters = new ArrayList<>();
    }

    public void injectPresenters() {
        for (Field field : view.getClass().getDeclaredFields()) {
            AutoInstantiate[] annotations = new AutoInstantiate[0];
            // Below Android N, getAnnotationsByType is not available, so the array stays empty and
            // no field is injected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                annotations = field.getAnnotationsByType(AutoInstantiate.class);
            }
            // Only fields marked @AutoInstantiate get a presenter.
            if (annotations == null || annotations.length == 0) {
                continue;
            }
            try {
                // The field's declared type needs an accessible no-argument constructor and must
                // be a BasePresenter; otherwise the failure is only logged and the field is left
                // unchanged.
                BasePresenter presenter = (BasePresenter) field.getType().newInstance();
                field.setAccessible(true);
                field.set(view, presenter);
                presenter.attachView(view);
                presenters.add(presenter);
            } catch (Exception e) {
                Logger.w(e.getMessage());
            }
        }
    }

    public void releasePresenters() {
        if (presenters == null) {
            return;
        }
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
    }

    List<BasePresenter> presenters;
}
