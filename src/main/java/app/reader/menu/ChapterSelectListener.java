/*
 * Menu event listener that maps a picked index to an entry of the manager's promo page list and
 * hands that entry to the manager's page listener. It then dismisses the menu in every case.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.data2.PromoBookPage;

public class ChapterSelectListener implements BMenuView.MenuEventListener
{
    public final ReaderMenuManager menuManager;

    @Override
    public void a(int index)
    {
        if (menuManager.promoPages != null)
        {
            // An out-of-range index such as -1 or size() skips the callback, but the menu is still
            // dismissed.
            if ((index >= 0) && (index < menuManager.promoPages.size()))
            {
                if (menuManager.pageListener != null)
                {
                    PromoBookPage item = menuManager.promoPages.get(index);
                    menuManager.pageListener.onSourcePicked(item);
                }
            }
        }
        menuManager.dismissMenu();
    }

    public ChapterSelectListener(ReaderMenuManager menuManager)
    {
        this.menuManager = menuManager;
    }
}
