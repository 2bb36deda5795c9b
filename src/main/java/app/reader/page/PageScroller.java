package app.reader.page;

public class PageScroller {
}
