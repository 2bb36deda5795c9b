/*
 * Mutable record of a pay order: id, amount, title, pay type and two string fields set from the
 * constructor.
 */
package app.ads;

public class PayOrder {
    public String orderId;
    public int amount;
    public String title;
    public int payType;
    public String channel;
    public String extra;

    public PayOrder(String orderId, int amount, String title, int payType, String thirdPayOrderId, String channel) {
        this.orderId = orderId;
        this.amount = amount;
        this.title = title;
        this.payType = payType;
        this.channel = thirdPayOrderId;
        this.extra = channel;
    }

    /**
     * Only title has a getter; the other fields are read and written directly since all are
     * public.
     */
    public String getTitle() {
        return title;
    }
}
