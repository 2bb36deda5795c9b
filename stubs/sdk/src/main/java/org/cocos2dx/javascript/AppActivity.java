// Stand-in for the Cocos game's activity: instead of the game it shows the scripts the native bridges send to the game's engine.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Activity {

    private TextView scriptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scriptView = new TextView(this);
        scriptView.setText("game");
        setContentView(scriptView);
        for (String script : Cocos2dxJavascriptJavaBridge.getScripts()) {
            scriptView.append("\n" + script);
        }
        Cocos2dxJavascriptJavaBridge.setScriptListener(script -> runOnUiThread(() -> scriptView.append("\n" + script)));
    }

    @Override
    protected void onDestroy() {
        Cocos2dxJavascriptJavaBridge.setScriptListener(null);
        super.onDestroy();
    }
}
