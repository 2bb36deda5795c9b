/*
 * A single-method interface for follow-up work, such as the callback DbInitRunnable runs after a
 * transaction.
 */
package app.novel.db;

public interface Task {

	void execute();
	
}
