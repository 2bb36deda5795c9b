package app.novel.detail.base.jsapi;

public interface NovelJsApi {

    void ubcTimeReport(String cb);

    boolean invokeTiebaPlugin(String data);

    void novelPageLoadComplete(String data);

    boolean openReader(String reader);

    boolean openCatalog(String catalog);

    boolean openSubPage(String subpage);

    void setNativeTabSwipe(String action);

    void toastWithTypes(String toastTypes);

    boolean isNightMode();

    String readInfo(String jsonstr);

    void closeCurrentAndInvoke(String newWindow);

    void purchaseNovel(String jsonstr);

    String readPurchaseStatus(String str);

    void readPurchasedNovel(String closeData);

    boolean updatePurchaseStatus(String updateInfo);

    String getRecentAccessRecords(String param);

    void pullToRefresh(String action);

    void pullToRefreshFinished(String result);

    boolean follow(String followInfo);

    String getFollowStatusList(String param);

    String getLastReadBookStatus(String param);

    void callNativeShare(String json);

    void closeBuyChapterPage(String data);

    void pageVisibility(String pageUrl);

    boolean shelfContainsOLNovel();

    void refreshBottomButton(String data);

    void showBottomButton(String data);

    void closeWindow();

    void updateEnterDetailPageTime(String parameters);

    void openBeanRechargePage(String url);

    void closeBeanRechargePage(String params);

    void deleteAccessRecord(String param);

    void showShelfPositionGuide();

    void showNewUserBonus(String info);

    void onUserReceiveNewCoupon(String configStr);

    void novelSubIAP(String param);

    void onTabSwitch(String param);
}
