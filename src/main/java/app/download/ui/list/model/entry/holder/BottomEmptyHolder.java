package app.download.ui.list.model.entry.holder;



import android.view.ViewGroup;import android.view.LayoutInflater;public class BottomEmptyHolder {
    public NovelDownloadListActivity novelDownloadListActivity;
    public NovelDownloadListAdapter novelDownloadListAdapter;
    public ViewGroup viewGroup;
    public LayoutInflater layoutInflater;
    public int value;

    public BottomEmptyHolder(NovelDownloadListActivity novelDownloadListActivity, NovelDownloadListAdapter novelDownloadListAdapter, ViewGroup viewGroup, LayoutInflater layoutInflater, int value) {
        this.novelDownloadListActivity = novelDownloadListActivity;
        this.novelDownloadListAdapter = novelDownloadListAdapter;
        this.viewGroup = viewGroup;
        this.layoutInflater = layoutInflater;
        this.value = value;
    }
}
