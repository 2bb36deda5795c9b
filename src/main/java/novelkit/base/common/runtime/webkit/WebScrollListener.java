package novelkit.base.common.runtime.webkit;

public class WebScrollListener {

    public void onSelect(int position) {
    }
}
