package app.reader.data2;

/** Whether a chapter can be read: normally, or only after paying or logging in. */
public enum PayStatus {
    STATUS_NORMAL,
    STATUS_NOT_PAY,
    STATUS_NOT_LOGIN
}
