package reader.core.base.ui.widget.common.menu.style;

/** The colour style of a reader menu: light, or dark (night). */
public enum PageDirection {
    LIGHT,
    DARK
}
