/*
 * Pairs a byte kind with a name; the constructor leaves the index list null.
 */
package app.tasks;

import java.util.List;

public class NamedGroup {
	public final byte kind;
	public final String name;
	public List<Integer> indices;
	public static final NamedGroup EMPTY = new NamedGroup((byte)0, null);

	public NamedGroup(byte b, String name) {
		this.kind = b;
		this.name = name;
	}
}
