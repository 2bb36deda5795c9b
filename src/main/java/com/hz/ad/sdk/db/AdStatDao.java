package com.hz.ad.sdk.db;

import androidx.room.Dao;

import com.hz.ad.sdk.biz.model.AdBizInfo;

import java.util.List;

/**
 * Access to the stored ad statistic records (implemented by AdStatDao_Impl).
 */
@Dao
public interface AdStatDao {
    void insert(AdBizInfo bean);

    void putList(List<AdBizInfo> adBizList);

    void delete(AdBizInfo bean);

    void deleteList(List<AdBizInfo> beans);

    List<AdBizInfo> queryAll();
}
