package app.novel.comment;

public class UpdateAnimationListener {
    public PromptUpdateView promptUpdateView;

    public UpdateAnimationListener(PromptUpdateView promptUpdateView) {
        this.promptUpdateView = promptUpdateView;
    }
}
