package lib.novel.core.purchase;

public class PurchaseNotifier {
}
