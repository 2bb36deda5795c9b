/*
 * Declares a fluent configuration and entry interface: the setters for identity, privacy, paging
 * and task filters each return the interface so calls can be chained, while the void load, open
 * and release methods act on whatever was set before them.
 */
package com.telsaria.jtrw.impl;

import com.telsaria.jtrw.mzqjtrw.callback.TaskCallback;

public interface IMzqEntrance {

    public IMzqEntrance setUserId(String userId);

    public IMzqEntrance setAppId(String appId);

    public IMzqEntrance setAppSecret(String appSecret);

    public IMzqEntrance setNickName(String nickName);

    public String getMzqId();

    public IMzqEntrance setOaId(String oaId);

    public IMzqEntrance setGaid(String gaid);

    public IMzqEntrance setWxAppId(String wxAppId);

    public IMzqEntrance setHeadPortrait(String headPortrait);

    /**
     * Page and page size are plain ints here, and this interface leaves any valid range to
     * implementations.
     */
    public IMzqEntrance setPage(int page);

    public IMzqEntrance setPageSize(int pageSize);

    public void loadMyTaskRecode();

    public IMzqEntrance setRunInUiThread(boolean b);

    public IMzqEntrance setPrivacyConfig(MzqPrivacyConfig config);

    public IMzqEntrance enabledX5Core(boolean enabled);

    public IMzqEntrance setForegroundService(boolean pass);

    public IMzqEntrance setTaskPlatformId(int taskPlatformId);

    public IMzqEntrance setTaskSubmitStatus(int taskSubmitStatus);

    public IMzqEntrance agreePrivacyStrategy(boolean b);

    /**
     * Only one TaskCallback setter is declared, and whether a later call replaces an earlier
     * listener depends on the implementation.
     */
    public IMzqEntrance setApiDataCallBackListener(TaskCallback mCallback);

    public void release();

    public void loadApplyingTask();

    public void loadCollectionList();

    public void loadTaskList();

    public IMzqEntrance setTaskOldFlag(int b);

    public IMzqEntrance setTaskCollectionId(int collectionId);

    public IMzqEntrance setTaskOrderType(String orderType);

    public IMzqEntrance setTaskSortStyle(int sortStyle);

    void releaseTask();

    void openMyTask();

    void openMyReleaseTask();

    void openTask();

    void openTaskDetails(String taskId);
}
