package app.config;

public class BookInfoParser {
}
