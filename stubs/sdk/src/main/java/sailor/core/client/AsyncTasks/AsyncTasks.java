// Stand-in for the Sailor browser kernel's chrome client: the platform WebChromeClient.
package sailor.core.client.AsyncTasks;

import android.webkit.WebChromeClient;

public class AsyncTasks extends WebChromeClient {
}
