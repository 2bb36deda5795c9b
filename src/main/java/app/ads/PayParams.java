/*
 * Holds a pay id and title, with the title taken from the payDesc argument.
 */
package app.ads;

public class PayParams {
    public String payId;
    public String payTitle;

    public PayParams(String payId, String payDesc, Boolean hasVouchers, String payNoticeForMonthly, AdRequestInfo adRequestInfo) {
        this.payId = payId;
        this.payTitle = payDesc;
    }
}
