package ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows guide pages one after the other in a dialog over the screen. A guide with a label is shown
 * once (remembered in preferences) unless it is set to always show.
 */
public class GuideHelper {
    public Context context;
    public String label;
    public boolean alwaysShow;
    public final List<GuideBuilder> guides = new ArrayList<>();

    public static GuideHelper with(Context context) {
        GuideHelper helper = new GuideHelper();
        helper.context = context;
        return helper;
    }

    public GuideHelper setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideHelper setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideHelper addGuide(GuideBuilder guide) {
        guides.add(guide);
        return this;
    }

    public void show() {
        SharedPreferences prefs = context.getSharedPreferences("sdk_guide", Context.MODE_PRIVATE);
        if (!alwaysShow && label != null && prefs.getBoolean(label, false)) return;
        if (label != null) prefs.edit().putBoolean(label, true).apply();
        showGuide(0);
    }

    void showGuide(final int index) {
        if (index >= guides.size()) return;
        final GuideBuilder guide = guides.get(index);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View content = View.inflate(context, guide.layoutRes, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guide.listener != null) guide.listener.onGauleClick(v);
                if (guide.autoDismiss) {
                    dialog.dismiss();
                    showGuide(index + 1);
                }
            }
        });
        dialog.setContentView(content);
        dialog.setCancelable(guide.cancelable);
        dialog.show();
    }
}
