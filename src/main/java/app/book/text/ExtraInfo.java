package app.book.text;

public interface ExtraInfo {
}
