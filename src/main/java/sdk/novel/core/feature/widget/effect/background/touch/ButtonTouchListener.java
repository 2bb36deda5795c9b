package sdk.novel.core.feature.widget.effect.background.touch;

public class ButtonTouchListener {
}
