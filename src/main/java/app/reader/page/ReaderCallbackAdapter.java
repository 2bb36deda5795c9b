/*
 * PageLoadTask whose success step does nothing; when a page draw task fails with OutOfMemoryError
 * it calls cancel, which resets the controller's page index.
 */
package app.reader.page;

public class ReaderCallbackAdapter implements PageLoadTask {

	public final ShiftPageViewController controller;

	public ReaderCallbackAdapter(ShiftPageViewController controller) {
		this.controller = controller;

	}

	@Override
	public void execute() {

	}

	@Override
	public void cancel() {
		controller.resetPageIndex();
	}

}
