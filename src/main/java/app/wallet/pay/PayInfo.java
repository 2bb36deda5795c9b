package app.wallet.pay;

public class PayInfo {
}
