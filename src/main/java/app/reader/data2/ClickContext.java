package app.reader.data2;

/** Why a chapter page is locked when it is tapped: not paid for or not logged in. */
public enum ClickContext {
    NOT_PAY,
    NOT_LOGIN
}
