/*
 * An immutable content element that pairs a byte kind with a start-or-end flag, and prints both in
 * bracketed form.
 */
package app.tasks;

import app.encoding.util.Utils;

public class ControlElement implements Content {
	/**
	 * Both caches have 256 slots, one for each distinct byte value, and start empty here.
	 */
	public static final ControlElement[] ourStartCache = new ControlElement[256];
	public static final ControlElement[] ourEndCache = new ControlElement[256];

	public final byte kind;
	public final boolean isStart;

	public ControlElement(byte kind, boolean isStart) {
		this.kind = kind;
		this.isStart = isStart;
	}

	@Override
	public String toString() {
		return Utils.newBuilder("ZLTextControlElement [Kind=")
				.append(kind)
				.append(", IsStart=")
				.append(isStart)
				.append("]")
				.toString();
	}
}
