package app.novel.pay.listener;

public class PurchaseFollowUpTask {
}
