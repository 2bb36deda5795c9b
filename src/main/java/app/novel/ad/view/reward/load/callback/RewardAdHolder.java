package app.novel.ad.view.reward.load.callback;

import app.novel.sync.AdTaskHolder;
import app.novel.ad.request.AdInfo;
public class RewardAdHolder {

    public AdTaskHolder.ResultListener<AdInfo> resultListener;
}
