package app.novel.reader.reward;

public class RewardDialogListener {
    public AdListener adListener;
    public boolean flag;

    public RewardDialogListener(AdListener adListener, boolean flag) {
        this.adListener = adListener;
        this.flag = flag;
    }
}
