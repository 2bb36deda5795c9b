package app.novel.model;

public class PurchaseDetail {

    public static class BuyInfo {
    }
}
