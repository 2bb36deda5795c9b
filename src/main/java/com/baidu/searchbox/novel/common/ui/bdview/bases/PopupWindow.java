package com.baidu.searchbox.novel.common.ui.bdview.bases;

import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import android.view.View;
import android.graphics.drawable.ColorDrawable;
public class PopupWindow {

    public PopupWindow(ShadowLayout a0, int a1, int a2, boolean a3) { // GEN
    }
    public PopupWindow() { // GEN
    }
    public /*?*/Object T3vzBĳT3vzBߖĳ(boolean a0) { // GEN
        return null;
    }
    public /*?*/Object ZN3mXģZN3mXȚģ(boolean a0) { // GEN
        return null;
    }
    public /*?*/Object e4dPVĦe4dPVӰĦ() { // GEN
        return null;
    }
    public /*?*/Object U2rgVČU2rgVڂČ(ColorDrawable a0) { // GEN
        return null;
    }
    public /*?*/Object HD9I4ıHD9I4ཁı(boolean a0) { // GEN
        return null;
    }
    public String yaM26ĬyaM26ЄĬ() { // GEN
        return null;
    }
    public String kV57tYĲkV57tYේĲ() { // GEN
        return null;
    }
    public void yfKHuĠyfKHuႋĠ(View a0, int a1, int a2) { // GEN
        
    }
    public boolean hoMtGĽhoMtGдĽ() { // GEN
        return false;
    }
    public void zpSA6ğzpSA6ݥğ(int a0) { // GEN
        
    }
}
