/*
 * Downloads one request's resource into a file and can continue a partial file, keeping a stored
 * TaskRecord keyed by the request so progress outlives the process. run drives the sequence: it
 * takes the existing file length as the byte offset, sends the request, lets resume restart from
 * zero on a 416 or a changed ETag, then writes blocks at that offset. task.taskTime holds the
 * bytes written and task.totalTime the expected size. lastFlushBytes and lastCheckTime throttle
 * disk syncs, and release closes everything after a final flush.
 */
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
     * Appends lines with their line breaks dropped. A null stream gives an empty string, a read
     * error returns what was gathered so far, and close errors are ignored.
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

    /**
     * run calls this only when the file starts empty, so a resumed download keeps its earlier
     * record.
     */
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
     * Flush and then sync, so the bytes are on disk before the DAO stores taskTime. If either step
     * throws, nothing is stored and the stored count never runs ahead of the file.
     */
    public final void flushAndRecord(TempFileWriter f) {
	boolean progressSaved = false;
	try {
	    f.outputStream.flush();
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
     * Both thresholds must be passed. For example, 100000 new bytes after 1500 ms gives no flush,
     * and the markers keep their old values so the next call measures from the same baseline.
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

    /**
     * Skipped after a cancel, or if run has not yet created the handler. lastRecordTime carries
     * the expected total that run copies from totalTime.
     */
    public final void notifyProgress() {
	RetryTask currentTask = this.task;
	if (currentTask.state != TaskStatus.CANCELLED && output != null) {
	    Message m = output.obtainMessage(1,
		    new ProgressMessage(currentTask.taskTime, lastRecordTime));
	    m.sendToTarget();
	}
    }

    /**
     * Steps run in order: close the network stream, then flush and record, then close the buffered
     * stream and the file. Each error is only printed, so the later steps still run. f is null
     * when run fails before the writer exists.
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
		    f.outputStream.close();
		    f.file.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Returns true only when it restarted the download with a fresh request. A missing ETag on
     * either side never forces a restart.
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
	    // Zeroing taskTime makes run seek to offset 0 and count the new body from the start.
	    currentTask.taskTime = 0;
	    currentTask.totalTime = 0;

	    if (downloader instanceof DownloadResponse) {
		((DownloadResponse) downloader).close();
	    }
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


    /**
     * Downloads the request's url into its file: continues a partial file with a range request (a 416
     * or a changed ETag starts over), writes block by block with progress messages and periodic flushes,
     * and stops early when the request is paused or cancelled. The outcome goes to the request's
     * callback through the progress handler.
     */
    public void run() {
	RetryTask t = task;
	output = new ProgressHandler(t);
	TempFileWriter f = null;
	try {
	    t.state = TaskStatus.RUNNING;
	    File dir = new File(t.filePath);
	    if (!dir.exists()) {
		dir.mkdirs();
	    }
	    filePath = DeviceHelper.buildFilePath(t.filePath, t.fileName);
	    File file = new File(filePath);
	    // The existing length becomes the resume offset used for the seek below.
	    t.taskTime = file.exists() ? file.length() : 0;
	    TaskRecord oldRecord = loadRecord();
	    downloader = ServiceLocator.INSTANCE.getClient();
	    ((DownloadResponse) downloader).bindTask(t);
	    downloader = DeviceHelper.executeRequest(downloader, t);
	    DownloadResponse rsp = (DownloadResponse) downloader;
	    statusCode = rsp.getResultCode();
	    label = rsp.getHeader("ETag");
	    if (t.taskTime > 0 && statusCode == 200) {
		// the server ignored the range: start the file again
		deleteFile();
		t.taskTime = 0;
	    }
	    // The return value is unused. resume may replace downloader and statusCode, so rsp is read
	    // again.
	    resume(oldRecord);
	    rsp = (DownloadResponse) downloader;
	    if (statusCode < 200 || statusCode >= 300) {
		output.obtainMessage(ProgressHandler.FAILED, "HTTP " + statusCode + " " + readAll(null)).sendToTarget();
		t.state = TaskStatus.FAILED;
		return;
	    }
	    long length = rsp.getContentLength();
	    // With 1000 bytes on disk and a Content-Length of 4000, totalTime is 5000. An unknown
	    // length gives 0, which the loop's end replaces with the final byte count.
	    t.totalTime = length > 0 ? t.taskTime + length : 0;
	    if (t.taskTime == 0) {
		saveRecord();
	    }
	    inputStream = rsp.getInputStream();
	    sink = f = new TempFileWriter(file);
	    f.file.seek(t.taskTime);
	    byte[] buffer = new byte[8192];
	    int n;
	    lastCheckTime = System.currentTimeMillis();
	    while ((n = inputStream.read(buffer)) != -1) {
		// State is checked after each read, so the block just read is not written. taskTime still
		// counts only written bytes, so a later run resumes from there.
		if (t.state == TaskStatus.PAUSED || t.state == TaskStatus.CANCELLED) {
		    flushAndRecord(f);
		    if (t.state == TaskStatus.PAUSED) {
			output.obtainMessage(ProgressHandler.PAUSED).sendToTarget();
		    }
		    return;
		}
		f.outputStream.write(buffer, 0, n);
		t.taskTime += n;
		lastRecordTime = t.totalTime;
		notifyProgress();
		flushIfDue(f);
	    }
	    flushAndRecord(f);
	    if (t.totalTime <= 0) {
		t.totalTime = t.taskTime;
	    }
	    // A completed download drops its record, so neither resume nor the cleaner sees it again.
	    removeRecord();
	    t.state = TaskStatus.COMPLETED;
	    output.obtainMessage(ProgressHandler.DONE).sendToTarget();
	} catch (Exception e) {
	    // A failure after a pause or cancel, such as a closed stream, sends no message and keeps
	    // that state.
	    if (t.state != TaskStatus.PAUSED && t.state != TaskStatus.CANCELLED) {
		t.state = TaskStatus.FAILED;
		output.obtainMessage(ProgressHandler.FAILED, "" + e.getMessage()).sendToTarget();
	    }
	} finally {
	    // Runs on every exit path, including the early returns.
	    release(f);
	    if (downloader instanceof DownloadResponse) {
		((DownloadResponse) downloader).close();
	    }
	}
    }
}
