package ui.card;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** Shows web images in the novel's image views. */
public class AdCardHolder {

    private static final AdCardHolder INSTANCE = new AdCardHolder();

    public static AdCardHolder getInstance() {
        return INSTANCE;
    }

    public void display(String url, NovelContainerImageView view) {
        if (view != null) {
            view.setImageUrl(url);
        }
    }
}
