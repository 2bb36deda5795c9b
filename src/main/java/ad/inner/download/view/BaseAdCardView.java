package ad.inner.download.view;

public class BaseAdCardView {
}
