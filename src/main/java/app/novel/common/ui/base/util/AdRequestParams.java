package app.novel.common.ui.base.util;

public class AdRequestParams {


}
