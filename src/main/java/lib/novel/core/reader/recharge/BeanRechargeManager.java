package lib.novel.core.reader.recharge;

/**
 * The reader's book-bean recharge: whether the last recharge page was finished.
 */
public enum BeanRechargeManager {
    INSTANCE;

    public volatile boolean rechargeFinished;

    public void onRechargeFinished() {
        rechargeFinished = true;
    }
}
