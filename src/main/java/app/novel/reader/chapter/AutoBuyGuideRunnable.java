package app.novel.reader.chapter;

public class AutoBuyGuideRunnable {
}
