package sdk.novel.core.ui.bookshelf.action;

public class EconomicDialogListener {
}
