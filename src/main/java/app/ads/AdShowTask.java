package app.ads;

/**
 * 广告展示任务。
 * 执行时先重置预加载状态，再调用展示入口。
 */
public class AdShowTask implements AdAction {
    public final boolean prefetch;
    public final int slotId;
    /** 当前位置，展示入口收到的是它减一后的值 */
    public final int position;

    /**
     * 构造广告展示任务。
     *
     * @param owner 宿主对象（未使用）
     * @param prefetch 是否仅预加载
     * @param slotId 广告位 ID
     * @param position 当前位置
     */
    public AdShowTask(NovelAdRepository owner, boolean prefetch, int slotId, int position) {
        this.prefetch = prefetch;
        this.slotId = slotId;
        this.position = position;
    }

    @Override // app.ads.AdAction
    /**
     * 关闭当前预加载状态后展示广告。
     */
    public void execute() {
        // The flag is cleared before showAd runs, so showAd sees no prefetch in progress.
        NovelAdRepository.loading = false;
        // The position is passed one lower: a task built with position 3 shows with 2.
        NovelAdRepository.runPreload(NovelAdRepository.instance, prefetch, slotId, position - 1);
    }
}
