package app.novel.db2;

/**
 * 数据库配置文件
 */
public abstract class DbConfig {
    /**
     * Schema version passed to NovelDbHelper.create when the singleton opens the database.
     */
    public static int version = 1;

    /** The version callers pass when they open the database with the default settings. */
    public static int defaultConfig = version;
}
