package app.novel.base;

import app.novel.model.OnlineBookInfo;
public class PayHelper {

    public static void recordPurchase(OnlineBookInfo a0, String a1) { // GEN
        
    }
}
