package com.alnenix.download;

import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DownloadTask {

    public final RetryTask task;
    public Transport downloader;
    public InputStream inputStream;
    public int statusCode;
    public ProgressHandler output;
    public String filePath;
    public String label;
    public boolean recordingEnabled;
    public long lastFlushBytes;
    public long lastCheckTime;
    public long lastRecordTime;
    public TempFileWriter sink;

    public DownloadTask(RetryTask task) {
	this.task = task;
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped; a null stream gives "" and a
     * read error returns what was read before it.
     */
    public final String readAll(InputStream inputStream) {
	StringBuilder sb = new StringBuilder();
	if (inputStream != null) {
	    BufferedReader br = null;
	    try {
		br = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		while ((line = br.readLine()) != null) {
		    sb.append(line);
		}
	    } catch (IOException e) {
	    } finally {
		if (br != null) {
		    try {
			br.close();
		    } catch (NullPointerException | IOException e) {
		    }
		}
	    }
	}
	return sb.toString();
    }

    public final void saveRecord() {
	int ownerId = task.requestKey;
	long totalLength = task.taskTime;

	TaskRecord record = new TaskRecord();
	record.requestKey = ownerId;
	record.title = task.title;
	record.label = label;
	record.filePath = task.filePath;
	record.topActivity = task.fileName;
	record.endTime = totalLength;
	record.startTime = lastRecordTime;
	record.durationMs = System.currentTimeMillis();
	ServiceLocator.INSTANCE.getTaskDao().insert(record);
    }

    public final TaskRecord loadRecord() {
	return ServiceLocator.INSTANCE.getTaskDao().findByKey(task.requestKey);
    }

    public final void deleteFile() {
	File file = new File(filePath);
	if (file.exists()) {
	    file.delete();
	}
    }

    public final void removeRecord() {
	ServiceLocator.INSTANCE.getTaskDao().deleteByKey(task.requestKey);
    }

    /**
     * The progress row is updated only after both flush and sync succeed, so the stored taskTime
     * never counts bytes that may not be on disk.
     */
    public final void flushAndRecord(TempFileWriter f) {
	boolean progressSaved = false;
	try {
	    f.writer.flush();
	    f.fileDescriptor.sync();
	    progressSaved = true;
	} catch (IOException e) {
	    e.printStackTrace();
	}
	if (progressSaved && recordingEnabled) {
	    ServiceLocator.INSTANCE.getTaskDao()
		    .updateProgress(task.requestKey, task.taskTime, System.currentTimeMillis());
	}
    }

    /**
     * Both limits must pass: 70000 new bytes after 3000 ms flushes, while 70000 bytes after 1500
     * ms waits. The baselines move only when a flush is attempted.
     */
    public final void flushIfDue(TempFileWriter f) {
	long currentTotal = task.taskTime;
	long now = System.currentTimeMillis();
	long uncheckedSize = currentTotal - lastFlushBytes;
	long elapsed = now - lastCheckTime;

	boolean flushSize = uncheckedSize > 65536;
	boolean flushTime = elapsed > 2000;

	if (flushSize && flushTime) {
	    flushAndRecord(f);

	    lastFlushBytes = currentTotal;
	    lastCheckTime = now;
	}
    }

    public final void notifyProgress() {
	RetryTask currentTask = this.task;
	if (currentTask.state != TaskStatus.CANCELLED && output != null) {
	    Message m = output.obtainMessage(1,
		    new ProgressMessage(currentTask.taskTime, lastRecordTime));
	    m.sendToTarget();
	}
    }

    /**
     * The writer is closed in finally, so it is closed even when the final flush throws.
     */
    public final void release(TempFileWriter f) {
	if (downloader != null) {
	    try {
		// only checks the transport's type; a mismatch is logged
		DownloadResponse response = (DownloadResponse) downloader;
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	if (inputStream != null) {
	    try {
		inputStream.close();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	if (f != null) {
	    try {
		flushAndRecord(f);
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		try {
		    f.writer.close();
		    f.file.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Returns true after discarding the record and partial file, zeroing the counters and sending
     * a fresh request whose status replaces statusCode; a label change counts only when both
     * labels are set.
     */
    public final boolean resume(TaskRecord oldRecord) throws IOException, IllegalAccessException {

	// 416: the requested range cannot be served, so the download starts over
	boolean doNew = statusCode == 416
		|| (label != null && oldRecord != null && oldRecord.label != null
			&& !oldRecord.label.equals(label));
	if (doNew) {
	    if (oldRecord != null) {
		removeRecord();
	    }
	    deleteFile();

	    RetryTask currentTask = this.task;
	    currentTask.taskTime = 0;
	    currentTask.totalTime = 0;

	    downloader = ServiceLocator.INSTANCE.getClient();
	    ((DownloadResponse) downloader).bindTask(currentTask);
	    downloader = DeviceHelper.executeRequest(downloader, currentTask);
	    DownloadResponse rsp = (DownloadResponse) downloader;
	    statusCode = rsp.getResultCode();
	    return true;
	} else {
	    return false;
	}
    }

}
