/*
 * A span filter that lets every span index through, unconditionally.
 */
package app.tasks;

public final class AcceptAllFilter implements SpanFilter {
	@Override
	public boolean accept(SpanIndex spanIndex) {
		return true;
	}
}
