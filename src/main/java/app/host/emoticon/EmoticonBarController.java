/*
 * Holds one shared emoticon bar controller, created lazily on the first getInstance call. A
 * listener set through setPanelListener is kept in panelListener, and the attach, bind, state and
 * release methods take the panel views and states.
 */
package app.host.emoticon;

import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import app.danmu.send.DanmuStub;
import app.novel.ad.AdRequestParams;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class EmoticonBarController implements AdRequestParams {
    public static EmoticonBarController instance;

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating a
     * second controller.
     */
    public static EmoticonBarController getInstance() {
        if (instance == null) {
            synchronized (EmoticonBarController.class) {
                if (instance == null) {
                    instance = new EmoticonBarController();
                }
            }
        }
        return instance;
    }

    public void attach(Activity activity, ViewGroup panelContainer, View danmuPanelView,
                       boolean isNight) {
    }

    public void release() {

    }

    public void onStateChanged(DanmuStub danmuStub) {
    }

    public DanmuStub panelListener;

    /**
     * Returns this so the call can be chained.
     */
    public EmoticonBarController setPanelListener(DanmuStub value) {
        this.panelListener = value;
        return this;
    }

    public void bindPanel(Activity activity, NovelSPSwitchPanelLinearLayout novelSPSwitchPanelLinearLayout, NovelCommentEditText novelCommentEditText, boolean flag) {
    }
}
