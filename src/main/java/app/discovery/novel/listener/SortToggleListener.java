/*
 * Toggles the detail screen's chapter list between forward and reverse order. The adapter is
 * flipped and refreshed, the screen's order flag is flipped to match, and the sort label and icon
 * are then chosen from the new flag. Nothing happens while the adapter is null.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.example.novelaarmerge.R;

/**
 * SortToggleListener - 排序切换点击监听器
 */
public class SortToggleListener implements View.OnClickListener {
    
    public final DiscoveryNovelDetailActivity detailActivity;
    
    public SortToggleListener(DiscoveryNovelDetailActivity activity) {
        this.detailActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (DiscoveryNovelDetailActivity.getChapterAdapter(detailActivity) != null) {
            // The adapter gets the negation of the old flag, which is the value the flag takes two
            // steps later, e.g. an old false gives the adapter true and then the flag true.
            DiscoveryNovelDetailActivity.getChapterAdapter(detailActivity).setReverse(
                !DiscoveryNovelDetailActivity.isReverseOrder(detailActivity));
            DiscoveryNovelDetailActivity.getChapterAdapter(detailActivity)
                .notifyDataSetChanged();
            
            boolean newSortReverse = !DiscoveryNovelDetailActivity.isReverseOrder(detailActivity);
            DiscoveryNovelDetailActivity.setReverseOrder(detailActivity, newSortReverse);
            
            DiscoveryNovelDetailActivity.getSortTextView(detailActivity)
                .setText(DiscoveryNovelDetailActivity.isReverseOrder(detailActivity) ?
                    DiscoveryNovelDetailActivity.getReverseSortText(detailActivity) : 
                    DiscoveryNovelDetailActivity.getForwardSortText(detailActivity));
            
            // Reverse order shows novel_chapter_sort_n and forward order shows
            // novel_chapter_sort_inverse.
            int drawableResId = DiscoveryNovelDetailActivity.isReverseOrder(detailActivity) ?
                R.drawable.novel_chapter_sort_n : 
                R.drawable.novel_chapter_sort_inverse;
            DiscoveryNovelDetailActivity.getSortIconView(detailActivity)
                .setImageDrawable(detailActivity.getResources().getDrawable(drawableResId));
        }
    }


}
