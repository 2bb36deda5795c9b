package app.novel.sync;

public class PirateAdParser {
}
