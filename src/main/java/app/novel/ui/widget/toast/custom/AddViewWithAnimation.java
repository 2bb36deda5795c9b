package app.novel.ui.widget.toast.custom;




import android.view.animation.Animation;import android.view.View;import android.content.Context;public class AddViewWithAnimation {
    public View view;
    public Context context;
    public View view2;
    public LayoutParams layoutParams;
    public Animation animation;

    public AddViewWithAnimation(View view, Context context, View view2, LayoutParams layoutParams, Animation animation) {
        this.view = view;
        this.context = context;
        this.view2 = view2;
        this.layoutParams = layoutParams;
        this.animation = animation;
    }
}
