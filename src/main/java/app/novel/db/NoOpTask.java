/*
 * A Task whose constructor and execute do nothing, for places that need a Task but no work.
 */
package app.novel.db;

public class NoOpTask implements Task {

	public NoOpTask(BookDataStore store) {
		
	}
	@Override
	public void execute() {
		
	}
	
}
