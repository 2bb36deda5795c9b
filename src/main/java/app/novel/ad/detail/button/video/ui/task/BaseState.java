package app.novel.ad.detail.button.video.ui.task;

import app.reader.stat.AdPageType;
import app.reader.stat.AdActionType;
public class BaseState {

    public void sendClick(AdPageType adPageType, AdActionType adActionType) {
    }

    public void sendUrl(String text) {
    }
}
