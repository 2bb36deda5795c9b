package lib.novel.core.reader.wallet;

public class WalletManager {
}
