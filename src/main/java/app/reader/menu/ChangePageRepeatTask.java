package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageRepeatTask implements Runnable {
    public final ChangePageMenuView menuView;

    public ChangePageRepeatTask(ChangePageMenuView menuView2) {
        menuView = menuView2;
    }

    @Override
    public void run() {
        // Reschedules itself before acting, so it keeps repeating until removeCallbacks drops it.
        ChangePageMenuView.I1vFiĖI1vFiӛĖ(menuView).postDelayed(this, ChangePageMenuView.Uc50RyāUc50Ryбā(menuView));
        menuView.hSygAİhSygAϗİ();
    }
}
