package app.tips.hint.panel;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;
public class ReaderTtsHolder {

    public static boolean contentView;

    public static void query(BdAlertDialog bdAlertDialog) {
    }


}
