package novelkit.base.common.runtime.webkit;

public class WebScrollListener {
}
