package app.book.text;

/**
 * Load state of a chapter. ChapterPageAdapter picks each page's view by the ordinal: 2 requests
 * the content, 3 to 5 show the empty page, 6 the bulk-buy confirmation, 7 the pay page and 8 the
 * login page.
 */
public enum LoadState {
    EMPTY,
    READY,
    PREPARING,
    FAILED_NETWORK_DATA_ERROR,
    FAILED_NETWORK_SITE_ERROR,
    FAILED_INTRODUCE_ERROR,
    FAILED_BULK_CONFIRM,
    FAILED_PAY_ERROR,
    FAILED_LOGIN_ERROR
}
