package app.novel.model;

public class PurchaseDetail {
}
