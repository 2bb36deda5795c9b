package com.hz.wzsdk.core.db;

import com.hz.wzsdk.core.entity.ThirdAppInfo;

import java.util.List;

/**
 * Reads of the third-party app list.
 */
public interface AppListDao {

    List<ThirdAppInfo> queryAll();

    List<ThirdAppInfo> queryByPackageName(String packageName);
}
