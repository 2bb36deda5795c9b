package app.book.render;

public class CharPattern {
}
