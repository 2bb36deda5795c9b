package app.novel.ad.panel;

public class PanelTouchInterceptor {


}
