/*
 * Deletes every stored record for one owner id and the file each one points to. Each path is built
 * from the record's filePath and topActivity, the same way the download builds it.
 */
package com.alnenix.download;

import java.io.File;
import java.util.List;

public class ExpiredFileCleaner implements Runnable {

    public final int ownerId;

    public ExpiredFileCleaner(int ownerId) {
	this.ownerId = ownerId;
    }

    @Override
    public void run() {
	List<TaskRecord> list = ServiceLocator.INSTANCE.getTaskDao().findByOwner(ownerId);
	if (null != list) {
	    for (TaskRecord r : list) {
		String path = DeviceHelper.buildFilePath(r.filePath, r.topActivity);
		ServiceLocator.INSTANCE.getTaskDao().deleteByKey(r.requestKey);
		File file = new File(path);
		if (file.exists()) {
		    file.delete();
		}
	    }
	}
    }
}
