package app.novel.detail.js;

import com.example.novelaarmerge.R;

import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;
import lib.novel.core.ui.toast.widget.NovelToast;

/**
 * Tells the user the bought book is on the shelf.
 */
public class AddShelfFinishTask extends ValueConverter {
    public final NovelCoreJsInterface jsInterface;

    public AddShelfFinishTask(NovelCoreJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public ParamsHolder convert(ParamsHolder params) {
        NovelToast.makeTextRes(jsInterface.getContext(), R.string.novel_buy_successed_add_to_shelf).showHighlight();
        return params;
    }
}
