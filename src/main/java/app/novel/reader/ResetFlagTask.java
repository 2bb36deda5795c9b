/*
 * Runnable that clears the callback class's static sBusy flag; the constructor ignores its
 * argument.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ResetFlagTask
    implements Runnable
{

    public ResetFlagTask(NovelCoreReaderManagerCallbackImpl novelcorereadermanagercallbackimpl)
    {
    }

    public void run()
    {
        NovelCoreReaderManagerCallbackImpl.sBusy = false;
    }
}
