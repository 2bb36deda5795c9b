package app.download.ui.list.model.entry.chapter;



import android.view.ViewGroup;import android.view.LayoutInflater;public class DownloadListViewHolder {
    public NovelDownloadListActivity novelDownloadListActivity;
    public ChapterListAdapter chapterListAdapter;
    public ViewGroup viewGroup;
    public int value;
    public LayoutInflater layoutInflater;

    public DownloadListViewHolder(NovelDownloadListActivity novelDownloadListActivity, ChapterListAdapter chapterListAdapter, ViewGroup viewGroup, int value, LayoutInflater layoutInflater) {
        this.novelDownloadListActivity = novelDownloadListActivity;
        this.chapterListAdapter = chapterListAdapter;
        this.viewGroup = viewGroup;
        this.value = value;
        this.layoutInflater = layoutInflater;
    }
}
