package app.reader.guide;

// Refreshes the layout height from the controller's view, if there is one.
public class LayoutHeightTask implements Runnable {

    public final ThanksTailController controller;

    public LayoutHeightTask(ThanksTailController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Does nothing after ClearLayoutTask has cleared the view. The measured height is 0 until
        // a measure pass has run.
        if (ThanksTailController.getThanksView(controller) != null) {
            ThanksTailController.renderThanksBitmap(controller, ThanksTailController.getThanksView(controller),
                    ThanksTailController.getThanksView(controller).getMeasuredHeight());
        }
    }
}
