/*
 * Runnable that turns on the show-panel flag of the ad config holder fetched from ReaderBridge at
 * run time. It does nothing if that holder is null.
 */
package app.reader.menu;

import app.tasks.AdConfigHolder;

public class ShowPanelRunnable implements Runnable
{
    @Override
    public void run()
    {
        AdConfigHolder config = ReaderBridge.getAdConfigHolder();
        if (config == null)
        {
            return;
        }
        config.setShowPanel(true);
    }

    public ShowPanelRunnable(ReaderMenuManager manager)
    {}
}
