// Stand-in for the browser kernel's base chrome client: the platform WebChromeClient (through the Sailor
// client stand-in).
package kernel.webkit.client.base;

public class BaseChromeClient extends sailor.core.client.AsyncTasks.AsyncTasks {
}
