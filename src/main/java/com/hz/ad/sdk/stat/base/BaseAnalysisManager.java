/*
 * Buffers ad statistics in two stores: a Room database of AdBizInfo records and an append-only
 * text log with one record per line, whose line count is kept in memory. Subclasses supply the
 * upload and the two file locations. initLogFile sets the file fields and the counter, so it runs
 * before the log methods. A round reads a batch with readLogs, uploads it, then drops as many
 * lines with trimLogFile, and shouldUpload decides when a round is due. Every file and database
 * access locks on the class object, so all subclass instances share one lock.
 */
package com.hz.ad.sdk.stat.base;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hz.ad.sdk.AdManager;
import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.ad.sdk.db.AdStatDb;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.FileCreator;
import com.hz.sdk.core.utils.IoUtils;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAnalysisManager {

    /**
     * Single worker thread, so tasks passed to execute run one at a time in submission order.
     */
    protected ExecutorService executor;

    protected File logFile;

    protected File tempFile;

    protected AdStatDb database;

    protected boolean enabled;

    /**
     * Minimum gap between uploads in seconds; with the default 0 the time check never holds an
     * upload back.
     */
    protected long intervalSeconds;

    /**
     * Line count that must be exceeded to upload before the interval has passed.
     */
    protected int threshold;

    /**
     * Lines currently in logFile; created only by initLogFile, raised once per appended record and
     * lowered by trimLogFile.
     */
    protected AtomicInteger lineCount;

    protected int readLimit;

    protected boolean busy;

    protected long lastUploadTime;

    protected int batchSize;

    private boolean initialized;

    /**
     * Each migration adds columns to AdBizInfo; NOT NULL columns carry DEFAULT 0 because SQLite
     * needs a value for rows already stored.
     */
    private static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `startStamp` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `endStamp` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `showId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `adSourceId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `adSourceIndex` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `requestId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `segmentId` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `aBTestId` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `expireTimestamp` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `segmentName` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `customJson` TEXT");
        }
    };

    public BaseAnalysisManager() {
        enabled = true;
        intervalSeconds = 0L;
        threshold = 0;
        readLimit = 50;
        executor = Executors.newSingleThreadExecutor();
        // The migrations chain versions 1 to 4, so an older database is upgraded step by step;
        // allowMainThreadQueries lets the synchronous calls below run on any thread.
        database = Room.databaseBuilder(AdManager.getInstance().getContext(), AdStatDb.class, "hz_ad_stat.db").addMigrations(migration1To2).addMigrations(migration2To3).addMigrations(migration3To4).allowMainThreadQueries().build();
    }

    public abstract void upload();

    protected abstract int getUploadInterval();

    /**
     * Its file becomes logFile, the record log itself.
     */
    protected abstract File getSdkInfo();

    /**
     * Its file becomes tempFile, the scratch copy trimLogFile writes before renaming it over
     * logFile.
     */
    protected abstract File getLogFile();

    /**
     * Deletes uploaded records, then queues another upload on TaskExecutor after a 1.1 second
     * sleep so the next batch follows; the lock is held only while deleting and queueing, and
     * errors are logged, never thrown.
     */
    public void deleteRecords(List<AdBizInfo> ids) {
        synchronized (BaseAnalysisManager.class){
            try{
                database.deleteList(ids);
                // 延迟一秒上传
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1100L);
                            upload();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                System.gc();
            } catch (StackOverflowError e) {
                e.printStackTrace();
                System.gc();
            }catch (Throwable e){
                SdkLogger.errorThrowable("<LOG> remove db data fail", e);
            }
        }
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public List<AdBizInfo> loadRecords() {
        synchronized (BaseAnalysisManager.class){
            return database.queryAll();
        }
    }

    /**
     * Unlike insertRecord, failures here reach the caller.
     */
    public void insertRecords(List<AdBizInfo> list) {
        synchronized (BaseAnalysisManager.class){
            database.putList(list);
        }
    }

    /**
     * Errors of any kind are swallowed, so a failed insert loses the record silently.
     */
    public void insertRecord(AdBizInfo bizInfo) {
        synchronized (BaseAnalysisManager.class){
            try{
                database.put(bizInfo);
            }catch (OutOfMemoryError e){
                System.gc();
            }catch (StackOverflowError e){
                System.gc();
            }catch (Exception | Error e){
                //ignore
            }
        }
    }

    public void initLogFile()
    {
        // The flag is set before the file is read, so a failed read is not retried by a later
        // call.
        if (initialized)
        {
            return;
        }
        initialized =true;
        logFile = getSdkInfo();
        tempFile = getLogFile();
        FileCreator.ensureFile(logFile);
        LineNumberReader reader = null;
        try {
            reader = new LineNumberReader(new FileReader(logFile));
            // Skipping to the end makes the reader count line terminators: "a\nb\n" gives 2, and a
            // last line with no newline is not counted.
            reader.skip(Long.MAX_VALUE);
            int line = reader.getLineNumber();
            if (lineCount == null) {
                lineCount = new AtomicInteger(line);
            }
            reader.close();
            SdkLogger.debugMessage("<LOG> init cache file log count : " + lineCount.get());
        }catch (Throwable t){
            SdkLogger.errorThrowable("<LOG> init read cache line fail", t);
        }finally {
            IoUtils.closeQuietly(reader);
        }
        // If the file could not be read the counter starts at 0.
        if (lineCount == null) {
            lineCount = new AtomicInteger(0);
        }
        upload();
    }

    /**
     * The newline keeps one record per line for the counter and readLogs; the count rises only
     * after write and close succeed, and any failure drops the record unnoticed.
     */
    public void appendLog(String record) {
        synchronized (BaseAnalysisManager.class){
            long t = System.currentTimeMillis();
            FileWriter writer = null;
            try{
                FileCreator.ensureFile(logFile);
                writer = new FileWriter(logFile, true);
                writer.append(record);
                writer.append("\n");
                writer.flush();
                writer.close();
                lineCount.incrementAndGet();
            }catch (OutOfMemoryError e){
                System.gc();
            } catch (StackOverflowError e) {
                System.gc();
            }catch (Exception | Error e){
                //ignore
            }finally {
                IoUtils.closeQuietly(writer);
            }
        }
    }

    /**
     * Reads up to readLimit lines (50 by default) from the start, oldest first, without removing
     * them; the caller trims as many after uploading. On a read error the lines read so far are
     * returned.
     */
    public List<String> readLogs() {
        synchronized (BaseAnalysisManager.class){
            List<String> list = new ArrayList<>();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(logFile));
                for (int i = 0; i < readLimit; i++) {
                    String str = reader.readLine();
                    if (str == null) break;
                    list.add(str);
                }
                IoUtils.closeQuietly(reader);
            }catch (Throwable t){
                SdkLogger.errorThrowable("<LOG> read log fail", t);
            }
            return list;
        }
    }

    public boolean shouldUpload(){
        if(!initialized)
        {
            return false;
        }
        if (!enabled) {
            return false;
        }
        // Due when the interval has passed or the count exceeds threshold. With intervalSeconds
        // 60, the last upload 30 s ago and threshold 10, 10 lines give false and 11 give true;
        // with intervalSeconds 0 every call returns true.
        boolean timeLimit = (System.currentTimeMillis() - lastUploadTime) < (intervalSeconds * 1000);
        if (timeLimit && (lineCount == null || lineCount.get() <= threshold)) {
            return false;
        }
        return true;
    }

    /**
     * The parameter shadows the field, so the counter is reached through this.lineCount.
     */
    public void trimLogFile(int lineCount) {
        synchronized (BaseAnalysisManager.class){
            BufferedReader reader = null;
            try{
                FileCreator.ensureFile(logFile);
                FileCreator.ensureFile(tempFile);
                reader = new BufferedReader(new FileReader(logFile));
                FileWriter writer = new FileWriter(tempFile);
                int row = 0;
                String str;
                // Copies only rows after the first lineCount to tempFile: trimming 50 from 120
                // lines keeps rows 51 to 120.
                while ((str = reader.readLine()) != null) {
                    row++;
                    if (row > lineCount) {
                        writer.append(str);
                        writer.append("\n");
                    }
                }
                writer.flush();
                IoUtils.closeQuietly(writer);
                IoUtils.closeQuietly(reader);
                // The counter drops by the trimmed amount but never below 0, so 30 counted lines
                // trimmed by 50 give 0.
                this.lineCount.set(Math.max(this.lineCount.get() - lineCount, 0));
                logFile.delete();
                tempFile.renameTo(logFile);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                System.gc();
            }catch (StackOverflowError e){
                e.printStackTrace();
                System.gc();
            }catch (Throwable t){
                SdkLogger.errorThrowable("<LOG> remove log fail", t);
            }finally {
                IoUtils.closeQuietly(reader);
            }
        }
    }
}
