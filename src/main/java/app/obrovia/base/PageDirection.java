package app.obrovia.base;

import com.yj.obrovia.core.manager.ConfigManager;

/**
 * Addresses of the help-earn server's task and appeal calls (on the server ConfigManager names).
 */
public final class PageDirection {
    private PageDirection() {
    }

    /** Submits the proof of a task (POST, JSON body). */
    public static String taskUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/task/submit";
    }

    /** Cancels the user's task (GET, + user task id). */
    public static String cancelUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/task/cancel/";
    }

    /** Asks for an appeal of a rejected task (POST, + user task id). */
    public static String applyUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/appeal/apply/";
    }

    /** Submits the appeal's reasons (POST, JSON body). */
    public static String appealUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/appeal/submit";
    }

    /** Withdraws an appeal (POST, + appeal id). */
    public static String revokeUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/appeal/revoke/";
    }

    /** Task list (GET, page and order). */
    public static String listUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/task/list";
    }

    /** One task with its steps (GET, + task id). */
    public static String detailUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/task/detail/";
    }

    /** Signs the user up for a task (POST, + task id). */
    public static String signUpUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/task/signup/";
    }

    /** Logs the host's user in (POST, JSON body). */
    public static String loginUrl() {
        return ConfigManager.getInstance().getBaseUrl() + "/api/user/login";
    }
}
