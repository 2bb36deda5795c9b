package novel.pay.preview;

/**
 * The purchase panels ChapterPurchaseView inflates, in the order inflateContent and updateState
 * switch on: discount detail, account detail, several chapters, half buy.
 */
public enum PayType {
    DISCOUNT,
    ACCOUNT,
    MUTIBUY,
    HALFBUY
}
