/*
 * Routes handler messages by code to TTS guide dialogs or to a shared pay popup, reading the host
 * and popup through the presenter it holds. Codes 1000 and 1001 pass the Intent in msg.obj to a
 * dialog, and 1003 calls a guide helper with no Intent; all three do nothing without a host. Code
 * 1002 builds the popup on first use, records it as the current popup, dismisses any checked tone,
 * countdown, speed or catalog menu, then confirms it. Every path returns false, so the Handler
 * still hands the message to its own handleMessage.
 */
package app.reader.tts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import app.common.prefs.PrefsWrapper;
import app.novel.pay.listener.PayPopup;
import app.novel.tts.TtsGuideDialogs;
import catalog.CatalogMenuManager;
import app.tts.dialog.countdown.CountdownManager;
import speed.SpeedMenu;
import tone.ToneMenuManager;

public class MenuMessageCallback implements Handler.Callback {

    /**
     * Shared with the presenter: this callback fills in its menuController on the first 1002
     * message and reuses it afterwards.
     */
    public final TtsMenuPresenter menuPresenter;

    public MenuMessageCallback(TtsMenuPresenter presenter, TtsDelayStartTask ignored) {
        this.menuPresenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                if (menuPresenter.readerHost != null) {
                    // msg.obj must be an Intent or null, or the cast throws ClassCastException.
                    TtsGuideDialogs.showMultiRolesDialog(
                            menuPresenter.readerHost.getActivity(),
                            (Intent) msg.obj);
                }
                break;
            case 1001:
                if (menuPresenter.readerHost != null) {
                    TtsGuideDialogs.showFreeEntryDialog(
                            menuPresenter.readerHost.getActivity(),
                            (Intent) msg.obj);
                }
                break;
            case 1002:
                // 显示菜单前先关闭其他已打开的菜单
                if (menuPresenter.menuController == null) {
                    // Without a host no popup can be built, so the gap is reported and the method
                    // returns before any menu is touched.
                    if (menuPresenter.readerHost == null) {
                        PrefsWrapper.reportMissingHost();
                        return false;
                    }
                    menuPresenter.menuController = new PayPopup(menuPresenter.readerHost.getActivity());
                }

                // Set on every 1002 message, including when the popup already existed.
                PrefsWrapper.currentPopup = menuPresenter.menuController;
                ToneMenuManager toneMenuManager = ToneMenuManager.getInstance();
                if (toneMenuManager.menuView != null
                        && toneMenuManager.menuView.isChecked()) {
                    toneMenuManager.menuView.dismiss();
                }
                CountdownMenuView countdownMenuView = CountdownManager.countdownView;
                if (countdownMenuView != null
                        && countdownMenuView.isChecked()) {
                    CountdownManager.countdownView.dismiss();
                }
                SpeedMenu speedMenu = SpeedMenu.getInstance();
                if (speedMenu.menuView != null
                        && speedMenu.menuView.isChecked()) {
                    speedMenu.menuView.dismiss();
                }

                CatalogMenuManager themeUtils = CatalogMenuManager.getInstance();

                if (themeUtils.menuView != null
                        && themeUtils.menuView.isChecked()) {
                    themeUtils.menuView.dismiss();
                }

                // Runs after the four dismissal checks, so those menus are closed before the popup
                // is confirmed.
                menuPresenter.menuController.confirm();

                break;
            case 1003:
                if (menuPresenter.readerHost != null) {
                    TtsGuideDialogs.showIfNetworkAvailable(
                            menuPresenter.readerHost.getActivity(), null);
                }
                break;
        }
        return false;
    }
}
