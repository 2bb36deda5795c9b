/*
 * Holds the static, non-final key string for the third screenshot-task guide step.
 */
package app.feature.screenshot.detail;

public class GuideStepKeys implements ScreenshotActionCallback {
    public static String screenshotTaskStep3 = "guide_screenshot_task_step3";
}
