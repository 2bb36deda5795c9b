package app.novel.reader.model;

public class RewardConfig {

    public boolean showFreq;
}
