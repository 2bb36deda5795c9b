package novel.download.manager;

/**
 * Check state of a row in the download list: chapters (and whole groups) are checked, unchecked,
 * partly checked (groups), already downloaded, or not checkable (not for sale to this user).
 */
public enum DownloadStatus2 {
    STATUS_NO_CHECK,
    STATUS_YES_CHECK,
    STATUS_PART_CHECK,
    STATUS_DOWNLOADED,
    STATUS_CANT_NOT_CHECK
}
