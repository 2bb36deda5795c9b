package host.story.base.core.adapter;

public class AnimatorCallbackAdapter {

    public static Object context;

    public static Object getContext() {
        return context;
    }


}
