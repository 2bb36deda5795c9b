/*
 * Table that turns a PageDirection into a fixed case number from 1 to 5, in the order
 * more_previous, previous, current, next, more_next, indexed by the enum's ordinal.
 */
package app.reader.page;

import app.reader.view.PageDirection;

public abstract class PageTurnSwitchMap {

	// ordinal lookup for switches over PageDirection
	public static final int[] $SwitchMap$app$reader$turn$PageDirection = new int[PageDirection.values().length];

	static {
		// Each entry has its own NoSuchFieldError catch, so a constant missing at run time leaves
		// only its slot at 0 and the rest still fill.
		try {
			$SwitchMap$app$reader$turn$PageDirection[PageDirection.more_previous.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$turn$PageDirection[PageDirection.previous.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$turn$PageDirection[PageDirection.current.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$turn$PageDirection[PageDirection.next.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$turn$PageDirection[PageDirection.more_next.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}

}
