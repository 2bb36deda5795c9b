package app.common.toast;

import app.novel.util.NovelUtils;

/**
 * The novel toasts under the name the pay and reader screens use (NovelUtils.showToastMessage ...).
 */
public abstract class ToastUtils extends NovelUtils {
}
