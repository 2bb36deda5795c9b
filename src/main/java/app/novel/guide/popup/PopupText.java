/*
 * Mutable holder for three popup strings, each null until assigned; the constructor keeps neither
 * argument.
 */
package app.novel.guide.popup;

import app.novel.model.LoadContext;
/**
 * 弹窗文本封装类
 */
public class PopupText {
    public String actionText;
    public String title;

    public PopupText(RewardDialogView rewardDialogView, LoadContext loadContext) {
    }

    public String text;
}
