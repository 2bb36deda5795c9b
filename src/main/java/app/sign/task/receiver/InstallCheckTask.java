/*
 * When run, this Runnable passes its stored task id to ReaderTtsHolder's adsById. The receiver
 * argument is not kept.
 */
package app.sign.task.receiver;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

import app.download.ReaderTtsHolder;

public class InstallCheckTask implements Runnable{

    public final String taskId;

    public InstallCheckTask(AppInstallReceiver appInstallReceiver,String taskId){
    this.taskId=taskId;
    }

    @Override
    public void run() {
        ReaderTtsHolder.getInstance().adsById(taskId);
    }
}
