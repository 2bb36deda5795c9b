/*
 * Resolves a set of domains to IP addresses on a schedule, checks each address against an IP
 * blacklist, and reports each outcome to the server. start() loads local domains and local
 * blacklist entries from ContentConfig, pulls remote domains from the dynamic config, and
 * schedules resolve() on a repeating timer. resolve() requests the remote blacklist when none is
 * held, then, on a background task, hands the remote domain set to checkDomains, or the local set
 * when the remote one is empty. checkDomains runs checkDomain for each domain on a ten-thread
 * pool. Each checkDomain records a boolean in checkResults and calls finishCheck, which calls
 * checkSuccess only once every domain has a result and none is false, and then clears the checking
 * flag.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.IpConfigBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.utils.NetUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 域名解析+检测
 */
public class DomainResolver {
    private static final String TAG = "域名解析";
    /**
     * 60 * 60 * 12 = 43200 seconds.
     */
    private static final int HALF_DAY_SECONDS = 60 * 60 * 12;// 半天的时间
    private static final int TIMEOUT_SECONDS = 30;
    private static final int MAX_CHECK_COUNT = 100;
    /**
     * Set by the first start() call and never reset, so the repeating timer is scheduled at most
     * once.
     */
    private boolean started = false; // 是否进行轮询功能
    /**
     * Filled only by start() from the comma-separated local_net_urls value, and checked only while
     * domainUrls is empty.
     */
    private Set<String> localNetUrls = new HashSet<>(); // 本地网站域名
    /**
     * Rebuilt by refreshDomains; it keeps its old contents when the dynamic config has no domains.
     */
    private Set<String> domainUrls = new HashSet<>(); // 网络域名
    /**
     * Replaced as a whole by the blacklist response callback and read from pool threads; while it
     * is empty, localIpBlacklist is used instead.
     */
    private volatile List<String> ipBlacklist = new ArrayList<>(); // 网络ip黑名单
    private List<String> localIpBlacklist = new ArrayList<>(); // 本地ip黑名单
    /**
     * Keyed by domain, so each domain of a round adds one entry; finishCheck compares its size
     * with the size of the domain set.
     */
    private volatile HashMap<String, Boolean> checkResults = new HashMap<>(); // 检测结果
    /**
     * Set by checkDomains and cleared by finishCheck when a round completes, or at once when there
     * is nothing to check; while it is true, new rounds are skipped.
     */
    private volatile boolean checking = false; // 是否正在检测中
    /**
     * Up to ten domains are resolved in parallel, and every thread is named wz-domain-io.
     */
    private ExecutorService ioExecutor = Executors.newFixedThreadPool(10, new ThreadFactory() {// io线程
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "wz-domain-io");
        }
    });


    /**
     * Fire-and-forget report that sends ip, domain and reason (as "status") as encrypted params;
     * callers pass reason 1 for a resolved address that passed the blacklist, 2 for a failed
     * resolution, 3 for an exact blacklist match and 4 for a range match.
     */
    private void reportDomainStatus(final int reportType, final String url, final String ip, final int reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ip", ip);
        params.put("domain", url);
        params.put("status", reason);
        // The success and failure handlers only call the base observer, so the outcome of the
        // report never affects the check.
        HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                .reportIpAnalysisStat(HttpParams.buildEncryptedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                });
    }

    /**
     * 检测黑名单, 如果在黑名单范围内，说明当前网络绑定的域名被劫持了
     *
     * @param blacklist 需要比较的黑名单
     * @param url       网络域名
     * @param ip        解析出的IP地址
     * @param callback  并返回被劫持的解析IP地址
     * @return true表示当前网络可以访问
     */
    private boolean checkBlacklist(List<String> blacklist, final String url, final String ip, final ResolveCallback callback) {
        // isInBlacklist also counts an empty IP or a 192.168 address as a hit, so those cases also
        // reach onBlocked and queue both delayed stats.
        SdkLogger.log(TAG, "检查黑名单, url: " + url + "#ip: " + ip);
        if (isInBlacklist(url, ip, blacklist)) {
            if (callback != null) {
                callback.onBlocked(ip);
            }
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.IP_BLACK.key, url + "#" + ip, true);
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.HOST_CHECK_FAIL.key, url, true);
            return false;
        }
        return true;
    }

    /**
     * 更新域名配置
     */
    private void refreshDomains() {
        // If any level of the config is null or the domain list is empty, this returns without
        // clearing, so the previous domainUrls stay in use.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config == null
                || config.getAppIn() == null
                || config.getAppIn().getDomains() == null
                || config.getAppIn().getDomains().isEmpty()) {
            return;
        }
        // Clearing before refilling replaces the set instead of merging, so domains dropped from
        // the config stop being checked.
        domainUrls.clear();
        for (NewDynamicConfig.DomainConfig item : config.getAppIn().getDomains()) {
            domainUrls.add(item.getDomainUrl());
        }
    }

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    public static DomainResolver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DomainResolver INSTANCE = new DomainResolver();
    }

    private DomainResolver() {
    }

    /**
     * ip黑名单检测
     *
     * @param ip        解析出的IP地址
     * @param blacklist 黑名单列表
     * @return true表示在黑名单中（空IP或192.168开头的地址也返回true），false表示不是
     */
    private boolean isInBlacklist(String url, String ip, List<String> blacklist) {
        // The 192.168 test is a plain string prefix match, and neither of these two hits sends a
        // server report.
        if (TextUtils.isEmpty(ip) || ip.startsWith("192.168")) { // 空IP或内网地址视为命中
            return true;
        }
        // The first matching entry wins, and entries are checked in list order.
        for (String item : blacklist) {
            if (!TextUtils.isEmpty(item) && item.contains("~")) {
                try {
                    String[] split = item.split("~");
                    // 在其中一个区间包含，说明命中黑名单
                    if (NetUtils.isIpBetween(ip, split[0], split[1])) {
                        reportDomainStatus(2, url, ip, 4);
                        SdkLogger.log(TAG, "命中黑名单区间, ip: " + ip + "#区间： " + item);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(item) && item.equals(ip)) {
                SdkLogger.log(TAG, "命中黑名单, ip: " + ip + "#黑名单ip： " + item);
                reportDomainStatus(2, url, ip, 3);
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized on the same lock as the checkResults writes. With three domains, the first two
     * calls do nothing and the third checks the values; a false value suppresses checkSuccess but
     * still clears checking, and null values are ignored.
     */
    private synchronized void finishCheck(Set<String> checkDomains, ResolveCallback callback) {
        SdkLogger.log(TAG, "checkResult.size()---" + checkResults.size() + ", size---" + checkDomains.size());
        // 是否存在false，如果存在则说明当前网络不能访问网站
        if (checking && checkResults.size() == checkDomains.size()) {
            boolean hasFalse = false;
            for (Boolean b : checkResults.values()) {
                if (b != null && !b) {
                    hasFalse = true;
                    break;
                }
            }
            if (!hasFalse && callback != null) {
                callback.checkSuccess();
            }
            checking = false;
        }
    }

    /**
     * 检查域名列表
     *
     * @param domainUrls 域名列表
     * @param callback   检测回调
     */
    private void checkDomains(Set<String> domainUrls, final ResolveCallback callback) {
        // A call made while a round is in progress returns at once, so its callback is never
        // invoked.
        if (checking) {
            return;
        }
        checking = true;
        // Results from the previous round are cleared before any task is submitted, so they cannot
        // count toward this round's size.
        checkResults.clear();
        // An empty or null set counts as success at once and frees the flag for the next round.
        if (domainUrls == null || domainUrls.isEmpty()) {
            checking = false;
            if (callback != null) {
                callback.checkSuccess();
            }
            return;
        }
        /***
         * 遍历域名集合，获取所有域名ip, 并检测ip黑名单
         */
        for (final String item : domainUrls) {
            // Each domain runs on its own pool task, so results arrive in any order.
            ioExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    checkDomain(item, callback);
                }
            });
        }
    }

    /**
     * 检查单个域名
     */
    private void checkDomain(final String domain, final ResolveCallback callback) {
        // state stays false unless the domain resolves and passes the blacklist. checkedDomains
        // follows the same choice resolve makes (remote set unless empty, else local set), so
        // finishCheck measures against the set that was submitted.
        boolean state = false;
        // 没有网络域名时检测的是本地域名
        Set<String> checkedDomains = domainUrls.isEmpty() ? localNetUrls : domainUrls;
        // Resolution blocks this pool thread until NetUtils.resolveHostIp returns.
        String ip = NetUtils.resolveHostIp(domain);
        SdkLogger.log(TAG, "getINetAddress, url: " + domain + "#" + ip);
        // 如果出现解析失败，认为该网络不可用，需要上报
        if (TextUtils.isEmpty(ip)) {
            // A failed resolution records false, reports reason 2 with a null IP, and queues
            // PING_HOST_FAIL, but does not call onBlocked.
            synchronized (this) {
                checkResults.put(domain, state);
            }
            reportDomainStatus(1, domain, null, 2);
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.PING_HOST_FAIL.key, domain, true);
            SdkLogger.log(TAG, domain + " 检测结果：" + state);
            finishCheck(checkedDomains, callback);
            return;
        }
        // 黑名单检查, 检查失败或者被劫持认为该域名不可用
        boolean ansIpAvailable = ipBlacklist.isEmpty() ?
                checkBlacklist(localIpBlacklist, domain, ip, callback) : checkBlacklist(ipBlacklist, domain, ip, callback);
        // The remote list is used unless it is empty, in which case the local list is used. A hit
        // records false and still calls finishCheck so the round can complete.
        if (!ansIpAvailable) {
            synchronized (this) {
                checkResults.put(domain, state);
            }
            SdkLogger.log(TAG, domain + " 检测结果：" + state);
            finishCheck(checkedDomains, callback);
            return;
        }
        // A passing domain is reported with reason 1 before its true result is recorded.
        reportDomainStatus(1, domain, ip, 1);
        state = true;
        synchronized (this) {
            checkResults.put(domain, state);
        }
        SdkLogger.log(TAG, domain + " 检测结果：" + state);
        finishCheck(checkedDomains, callback);
    }

    /**
     * 请求网络黑名单列表
     */
    private void fetchIpBlacklist() {
        // 网络请求
        TaskExecutor.Companion.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The list is replaced only when the response has no error and a non-empty list
                // parses; otherwise the current blacklist stays. Each entry's string is copied as
                // is, so range entries containing "~" pass through unchanged.
                HttpClient.INSTANCE.getCustomService(3, 2, ApiServices.WzApi.class).fetchIpAnalysisList(HttpParams.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean responseBean) {
                                super.onSuccess(responseBean);
                                if (!responseBean.getError()) {
                                    try {
                                        IpConfigBean ipConfigBean = responseBean.getJavaBean(IpConfigBean.class);
                                        if (ipConfigBean != null && ipConfigBean.getList() != null && !ipConfigBean.getList().isEmpty()) {
                                            List<String> newList = new ArrayList<>();
                                            for (IpConfigBean.IpConfig item : ipConfigBean.getList()) {
                                                newList.add(item.getStr());
                                            }
                                            // The list is assigned in one step to the volatile
                                            // field, so readers see either the old list or the
                                            // complete new one.
                                            ipBlacklist = newList;
                                            SdkLogger.log(TAG, "黑名单列表: " + GsonUtils.toJson(ipBlacklist));
                                        }
                                    } catch (Exception e) {
                                        // A parse failure leaves ipBlacklist unchanged, so the
                                        // next resolve call requests the list again if it is still
                                        // empty.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }
                        });
            }
        });
    }

    /**
     * 开始轮询DNS解析
     */
    public void start() {
        // Only the first call does anything, because started is never reset.
        if (started) {
            return;
        }
        started = true;
        // 解析本地域名和IP
        String str = ContentConfig.mBaseFinalBean.local_net_urls;
        // "a.com,b.com" yields two entries; no trimming is done, so "a.com, b.com" keeps the
        // leading space in " b.com".
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(",")) {
                String[] split = str.split(",");
                localNetUrls.addAll(Arrays.asList(split));
            } else {
                localNetUrls.add(str);
            }
        }
        // local_ips uses the same comma format; its entries may be single IPs or "~" ranges.
        str = ContentConfig.mBaseFinalBean.local_ips;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(",")) {
                String[] split = str.split(",");
                localIpBlacklist.addAll(Arrays.asList(split));
            } else {
                localIpBlacklist.add(str);
            }
        }
        // 解析域名
        refreshDomains();
        // refreshDomains runs before the timer is set so that the first tick can use remote
        // domains. The arguments are 180 * 1000 = 180000 ms and 15 * 60 * 1000 = 900000 ms, and
        // each tick calls resolve with a callback that only logs.
        RxTimerUtils timerUtils = new RxTimerUtils();
        timerUtils.interval(180 * 1000, 15 * 60 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                SdkLogger.log(TAG, "开始解析域名");
                resolve(new ResolveCallback() {
                    @Override
                    public void onUnreachable() {
                        SdkLogger.log(TAG, "域名访问不了");
                    }

                    @Override
                    public void onBlocked(String ip) {
                        SdkLogger.log(TAG, "域名被劫持了");
                    }

                    @Override
                    public void checkSuccess() {
                        SdkLogger.log(TAG, "域名正常");
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The blacklist request runs asynchronously, so a check started by this call may still use the
     * local blacklist if the request has not returned yet.
     */
    public void resolve(ResolveCallback callback) {
        if (ipBlacklist.isEmpty()) {
            // 请求网络黑名单列表
            SdkLogger.log(TAG, "请求ip列表");
            fetchIpBlacklist();
        }
        // 开启域名检测
        TaskExecutor.Companion.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // When no remote domains are held, the dynamic config is read again first, and the
                // local domains are used if it still yields none.
                if (domainUrls.isEmpty()) {// 更新域名信息
                    DomainResolver.this.refreshDomains();
                    if (domainUrls.isEmpty()) {
                        checkDomains(localNetUrls, callback);
                    } else {
                        checkDomains(domainUrls, callback);
                    }
                } else {
                    checkDomains(domainUrls, callback);
                }
            }
        });
    }

    /**
     * onBlocked can run on pool threads once for each blocked domain, and checkSuccess runs at
     * most once per round, on a pool thread or on the TaskExecutor thread when the set is empty.
     */
    public interface ResolveCallback {
        // 域名不可用
        void onUnreachable();

        // 域名被劫持
        void onBlocked(String ip);

        // 检测成功
        void checkSuccess();
    }

}
