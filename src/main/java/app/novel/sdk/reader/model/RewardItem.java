package app.novel.sdk.reader.model;

import app.novel.model.AdListener;
public class RewardItem {

    public AdListener listener;
}
