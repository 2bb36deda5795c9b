package app.text.util.helper;

public class StringBuilders {
}
