package app.toast.ui;

import app.novel.detail.js.JsBaseHandler;
public class AppToast {

    public JsBaseHandler dismissCallback; // GEN
    public void show() { // GEN
        
    }
}
