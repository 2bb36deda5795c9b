package app.reader.data2;

/** Whether a chapter can be read: normally, only after paying or logging in, or not at all (withdrawn). */
public enum PayStatus {
    STATUS_NORMAL,
    STATUS_NOT_PAY,
    STATUS_NOT_LOGIN,
    STATUS_FORBIDDEN
}
