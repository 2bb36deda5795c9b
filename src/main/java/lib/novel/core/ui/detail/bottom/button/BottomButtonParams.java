package lib.novel.core.ui.detail.bottom.button;

/**
 * The book detail page's bottom bar: its buttons and the page's flags.
 */
public class BottomButtonParams {
    public boolean isGenuine;
    public String saveContent;
    public BottomButtonInfo shelfButton;
    public BottomButtonInfo ruleButton;
    public BottomButtonInfo readButton;
    public String fromAction;
}
