package com.hz.ad.sdk.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.hz.ad.sdk.biz.model.AdBizInfo;

import java.util.List;

/**
 * The ad statistic database (hz_ad_stat.db, schema version 4; see the migrations in
 * BaseAnalysisManager). The store methods hand on to its DAO.
 */
@Database(entities = {AdBizInfo.class}, version = 4, exportSchema = false)
public abstract class AdStatDb extends RoomDatabase {
    public abstract AdStatDao adStatDao();

    public void put(AdBizInfo info) {
        adStatDao().insert(info);
    }

    public void putList(List<AdBizInfo> list) {
        adStatDao().putList(list);
    }

    public void deleteList(List<AdBizInfo> list) {
        adStatDao().deleteList(list);
    }

    public List<AdBizInfo> queryAll() {
        return adStatDao().queryAll();
    }
}
