package app.novel.pay.listener;

public class ProductBean2Runnable {
}
