package ad.inner.download.view;

public class DelayedCardTask {
    public InnerAdCardView innerAdCardView;

    public DelayedCardTask(InnerAdCardView innerAdCardView) {
        this.innerAdCardView = innerAdCardView;
    }
}
