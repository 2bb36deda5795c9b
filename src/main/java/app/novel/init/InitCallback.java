/*
 * Receives the TextStreamFacade event registered in AppInitializer.init and casts the delivered
 * data to that type.
 */
package app.novel.init;

import app.image.cache2.RequestCallback;
import app.settings.TextStreamFacade;

public class InitCallback implements RequestCallback {
    public InitCallback(AppInitializer appInitializer) {
    }

    @Override
    public void onEvent(Object data) {
        TextStreamFacade facade = (TextStreamFacade) data;
    }
}
