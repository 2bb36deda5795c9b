package app.reader.data2;

/**
 * Whether a chapter can be read: normally, only after logging in or paying, or not at all (withdrawn). The order
 * matters: the pay views branch on the ordinal (PayPreviewManager.updateDataToView, PayContainerView: 1 = the
 * sign-in block, 2 = the buy block).
 */
public enum PayStatus {
    STATUS_NORMAL,
    STATUS_NOT_LOGIN,
    STATUS_NOT_PAY,
    STATUS_FORBIDDEN
}
