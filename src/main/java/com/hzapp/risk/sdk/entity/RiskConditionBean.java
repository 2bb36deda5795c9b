package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The conditions of a risk plan; a missing part turns that check off.
 */
public class RiskConditionBean {
    private List<String> city;
    private List<String> ddiRisk;
    private List<String> cidRisk;
    private List<String> device;
    private BehaviorDTO behavior;
    private MachineRiskDTO machineRiskControl;
    private AppDTO app;
    private List<String> sslCert;

    public List<String> getCity() {
        return city;
    }

    public List<String> getDdiRisk() {
        return ddiRisk;
    }

    public List<String> getCidRisk() {
        return cidRisk;
    }

    public List<String> getDevice() {
        return device;
    }

    public BehaviorDTO getBehavior() {
        return behavior;
    }

    public MachineRiskDTO getMachineRiskControl() {
        return machineRiskControl;
    }

    public AppDTO getApp() {
        return app;
    }

    /** Names of user-installed certificates that count as a risk (capture proxies). */
    public List<String> getSslCert() {
        return sslCert;
    }

    public static class BehaviorDTO {
        private Integer adShowNum;
        private int deviceLoginMultipleAccounts;
        private int accountLoginMultipleDevices;
        private NatureWatchAdDTO isNatureWatchAd;

        public Integer getAdShowNum() {
            return adShowNum;
        }

        public int getDeviceLoginMultipleAccounts() {
            return deviceLoginMultipleAccounts;
        }

        public int getAccountLoginMultipleDevices() {
            return accountLoginMultipleDevices;
        }

        public NatureWatchAdDTO getIsNatureWatchAd() {
            return isNatureWatchAd;
        }
    }

    public static class NatureWatchAdDTO {
        private int isNatureWatchAdReachNum;
        private double isNatureWatchAdReachValue;

        public int getIsNatureWatchAdReachNum() {
            return isNatureWatchAdReachNum;
        }

        public double getIsNatureWatchAdReachValue() {
            return isNatureWatchAdReachValue;
        }
    }

    public static class MachineRiskDTO {
        private NormalAppDTO normalApp;
        private PgAppDTO pgApp;
        private XsAppDTO xsApp;

        public NormalAppDTO getNormalApp() {
            return normalApp;
        }

        public PgAppDTO getPgApp() {
            return pgApp;
        }

        public XsAppDTO getXsApp() {
            return xsApp;
        }
    }

    public static class NormalAppDTO {
        private int normalAppNum;

        public int getNormalAppNum() {
            return normalAppNum;
        }
    }

    public static class PgAppDTO {
        private int pgAppNum;
        private PgInstallCheckDTO pgInstallcheck;

        public int getPgAppNum() {
            return pgAppNum;
        }

        public PgInstallCheckDTO getPgInstallcheck() {
            return pgInstallcheck;
        }
    }

    public static class PgInstallCheckDTO {
        private int pgAppInstallDay;
        private int installPgAppNum;

        public int getPgAppInstallDay() {
            return pgAppInstallDay;
        }

        public int getInstallPgAppNum() {
            return installPgAppNum;
        }
    }

    public static class XsAppDTO {
        private int xsAppNum;
        private XsInstallCheckDTO xsInstallcheck;

        public int getXsAppNum() {
            return xsAppNum;
        }

        public XsInstallCheckDTO getXsInstallcheck() {
            return xsInstallcheck;
        }
    }

    public static class XsInstallCheckDTO {
        private int xsAppInstallDay;
        private int installXsAppNum;

        public int getXsAppInstallDay() {
            return xsAppInstallDay;
        }

        public int getInstallXsAppNum() {
            return installXsAppNum;
        }
    }

    public static class AppDTO {
        private List<String> install;
        private List<String> notInstall;
        /** Accessibility services allowed to be on (e.g. screen readers). */
        private List<String> removeobstacles;

        public List<String> getRemoveobstacles() {
            return removeobstacles;
        }

        public List<String> getInstall() {
            return install;
        }

        public List<String> getNotInstall() {
            return notInstall;
        }
    }
}
