package app.browser.container.intent;

import app.route.scheme.intent.ParsedIntent;
import android.content.Context;
public class IntentLauncher {

    public static void launch(Context a0, ParsedIntent a1, boolean a2) { // GEN
        
    }
}
