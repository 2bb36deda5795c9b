package novelsdk.browser.sailor.webkit.listener;

public class SailorViewHandlePageListener {
}
