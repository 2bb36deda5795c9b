package app.novel.core.style;

public class TitleBarStyle {


}
