// Stand-in for the FileDownloader library: start settings.
package com.liulishuo.filedownloader.services;

public class DownloadMgrInitialParams {

    public static class InitCustomMaker {
        private int maxNetworkThreadCount = 3;
        private final Runnable onCommit;

        public InitCustomMaker(Runnable onCommit) {
            this.onCommit = onCommit;
        }

        public InitCustomMaker maxNetworkThreadCount(int count) {
            this.maxNetworkThreadCount = count;
            return this;
        }

        public int getMaxNetworkThreadCount() {
            return maxNetworkThreadCount;
        }

        public void commit() {
            onCommit.run();
        }
    }
}
