package app.novel.detail.info.panel.action;

public class AdRequestParams {


}
