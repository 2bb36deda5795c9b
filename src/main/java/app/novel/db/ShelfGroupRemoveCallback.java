/*
 * A DbCallback that, on completion, passes the statement from StatementFactory.create(1) to the
 * shelf group remove handler; with a null handler, completion does nothing.
 */
package app.novel.db;

import app.novel.shelf.group.ShelfGroupRemoveHandler;
import app.novel.db2.DbCallback;
import app.novel.db2.StatementFactory;

public class ShelfGroupRemoveCallback implements DbCallback {

	public final ShelfGroupRemoveHandler handler;
	public ShelfGroupRemoveCallback(NovelShelfGroupManager groupManager,ShelfGroupRemoveHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onComplete() {
		if (this.handler != null){
			handler.handle(StatementFactory.create(1));
		}
	}

}
