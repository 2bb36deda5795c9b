package app.novel.reader.model;

import app.novel.sdk.reader.model.RewardItem;
import java.util.List;
public class RewardConfig {

    public boolean showFreq;

    public List<RewardItem> items;
}
