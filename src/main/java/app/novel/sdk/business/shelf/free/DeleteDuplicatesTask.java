package app.novel.sdk.business.shelf.free;


import java.util.HashMap;public class DeleteDuplicatesTask {
    public NovelFreeTimeManager novelFreeTimeManager;
    public HashMap<Long,Long> hashMap;

    public DeleteDuplicatesTask(NovelFreeTimeManager novelFreeTimeManager, HashMap<Long,Long> hashMap) {
        this.novelFreeTimeManager = novelFreeTimeManager;
        this.hashMap = hashMap;
    }
}
