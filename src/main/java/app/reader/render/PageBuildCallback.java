package app.reader.render;

import java.util.List;

import app.tasks.ControlTracker;

/**
 * 页面构建回调接口
 * 
 * 该接口定义了文本页面构建过程中的回调方法，用于处理成功和失败情况。
 * 
 */
public interface PageBuildCallback {
    
    /**
     * 页面构建成功回调
     * 
     * 当章节内容成功转换为页面后调用此方法。
     * 
     * @param pageList 构建成功后的页面列表
     */
    void onSuccess(List<ControlTracker> pageList);
    
    /**
     * 页面构建失败回调
     * 
     * 当章节内容无法转换为页面时调用此方法。
     * 
     * @param errorMsg 错误信息描述
     */
    void onError(String errorMsg);
}
