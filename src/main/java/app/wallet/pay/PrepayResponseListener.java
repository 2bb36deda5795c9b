package app.wallet.pay;

public class PrepayResponseListener {
}
