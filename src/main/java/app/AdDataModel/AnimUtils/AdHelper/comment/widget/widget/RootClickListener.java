package app.AdDataModel.AnimUtils.AdHelper.comment.widget.widget;

public class RootClickListener {
}
