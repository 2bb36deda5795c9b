package app.novel.common.ui.widget.util;

public class AdRequestParams {


}
