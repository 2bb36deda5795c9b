/*
 * Interface notified when a database operation run by DbCursorControl has finished or has failed.
 */
package app.novel.db2;

/**
 * 进行数据库操作后的回调
 */
public interface DbCallback {

    void onComplete();
}
