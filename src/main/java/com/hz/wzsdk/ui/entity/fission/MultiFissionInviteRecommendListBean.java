/*
 * Serializable holder for a list of app entries with String total and directNum. Each entry
 * carries appId, appName, appIconPath and totalIncome, plus a local isCheck flag that starts false
 * and can be toggled through setCheck.
 */
package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionInviteRecommendListBean implements Serializable {
    
    private String directNum;
    private List<ListBean> list;
    /**
     * A String here, unlike the int total in MultiFissionDayStatBean. It is not tied to
     * list.size().
     */
    private String total;
    
    public String getDirectNum() {
        return directNum;
    }
    
    public List<ListBean> getList() {
        return list;
    }
    
    public String getTotal() {
        return total;
    }
    
    public void setDirectNum(String directNum) {
        this.directNum = directNum;
    }
    
    public void setList(List<ListBean> list) {
        this.list = list;
    }
    
    public void setTotal(String total) {
        this.total = total;
    }
    
    
    public static class ListBean implements Serializable {
        
        private String appIconPath;
        private String appId;
        private String appName;
        private String totalIncome;
        /**
         * False on every new entry and changed only through setCheck. Nothing here stops several
         * entries in one list from being checked at once.
         */
        private boolean isCheck = false;
        
        public String getAppIconPath() {
            return appIconPath;
        }
        
        public String getAppId() {
            return appId;
        }
        
        public String getAppName() {
            return appName;
        }
        
        public String getTotalIncome() {
            return totalIncome;
        }
        
        /**
         * The boolean getter is named isCheck and the setter setCheck, so JavaBeans-style
         * introspection sees the property as "check".
         */
        public boolean isCheck() {
            return isCheck;
        }
        
        public void setAppIconPath(String appIconPath) {
            this.appIconPath = appIconPath;
        }
        
        public void setAppId(String appId) {
            this.appId = appId;
        }
        
        public void setAppName(String appName) {
            this.appName = appName;
        }
        
        public void setCheck(boolean check) {
            isCheck = check;
        }
        
        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }
    }
}
