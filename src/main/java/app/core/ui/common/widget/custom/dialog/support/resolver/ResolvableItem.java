package app.core.ui.common.widget.custom.dialog.support.resolver;

public class ResolvableItem {
}
