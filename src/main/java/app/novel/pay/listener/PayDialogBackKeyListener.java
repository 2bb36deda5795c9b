package app.novel.pay.listener;

/**
 * 弹窗的按键监听器
 *
 * 返回键或菜单键抬起时关闭弹窗并消费事件，其他按键不拦截
 */
public class PayDialogBackKeyListener implements android.view.View.OnKeyListener {

    // 弹窗的引用
    public final PayMenuPopup dialog;

    /**
     * 构造函数
     *
     * @param dialog_param 弹窗的引用
     * @param p_param      未使用
     */
    public PayDialogBackKeyListener(PayMenuPopup dialog_param, PayPopup p_param) {
        this.dialog = dialog_param;
    }

    /**
     * 按键事件处理
     *
     * @param v       拦截到按键事件的 View
     * @param keyCode 按下的按键码
     * @param event   按键事件
     * @return true 表示事件已消费；false 表示事件继续传递
     */
    @Override
    public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {
        // 只处理"抬起"事件，忽略"按下"事件
        if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            // 只拦截返回键和菜单键
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK || keyCode == android.view.KeyEvent.KEYCODE_MENU) {
                // Back and menu are handled only on ACTION_UP. Their ACTION_DOWN returns false and
                // passes on, so one press dismisses the dialog once.
                dialog.dismiss();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

}
