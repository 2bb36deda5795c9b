/*
 * Sets up the reading controller once it exists. It builds the page views, fills the controller's
 * action map with string ids (line spacing, font size, paging, volume keys, themes, exit,
 * brightness, preferences, orientation, menu), binds the controller to the reader, opens the book
 * from the launching intent and starts read progress. The steps run in that order, so the bound
 * controller already holds every action when the book is opened. A null controller skips all of
 * it, including opening the book.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ChapterInfo;
import app.reader.ui.NavigateVoicePageAction;
import app.reader.ui.NovelIdCheckTask;
import app.reader.ui.ReaderActionRunner;
import app.reader.ui.ReadingController;
import app.reader.ui.TextSizeSaveAction;
import app.reader.ui.ZoneActionCommand;
import app.reader.ui.action.ReloadAction;

public class AnimatorCallbackAdapter implements Runnable {
    public final FBReader reader;

    public AnimatorCallbackAdapter(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReadingController readingController = FBReader.getController(this.reader);
        if (readingController != null) {
            // Page views are created before any action is stored or the book is opened.
            readingController.initPageViews();

            // The three line-spacing ids all map to ZoneActionCommand and differ only in the
            // integer passed: 161, 170 and 180.
            final ZoneActionCommand lineSpaceCloseAction =
                new ZoneActionCommand(
                    readingController, 161);
            readingController.actions.put("lineSpaceClose", lineSpaceCloseAction);

            final ZoneActionCommand lineSpaceMiddleAction =
                new ZoneActionCommand(
                        readingController, 170);
            readingController.actions.put("lineSpaceMiddle", lineSpaceMiddleAction);

            final ZoneActionCommand lineSpaceLooseAction =
                new ZoneActionCommand(
                        readingController, 180);
            readingController.actions.put("lineSpaceLoose", lineSpaceLooseAction);

            // Both font actions are TextSizeSaveAction, built with opposite signs, 1 and -1.
            final TextSizeSaveAction increaseFontAction =
                new TextSizeSaveAction(readingController, 1);
            readingController.actions.put("increaseFont", increaseFontAction);

            final TextSizeSaveAction decreaseFontAction =
                new TextSizeSaveAction(readingController, -1);
            readingController.actions.put("decreaseFont", decreaseFontAction);

            // ChapterInfo takes a direction flag, true for forward. The voice variant passes a
            // third argument, true, and is registered only for the forward direction.
            final ChapterInfo nextPageAction = new ChapterInfo(readingController, true);
            readingController.actions.put("nextPage", nextPageAction);

            final ChapterInfo previousPageAction = new ChapterInfo(readingController, false);
            readingController.actions.put("previousPage", previousPageAction);

            final ChapterInfo nextPageVoiceAction =
                new ChapterInfo(readingController, true, true);
            readingController.actions.put("nextPageVoice", nextPageVoiceAction);

            final ReloadAction reloadAction = new ReloadAction(readingController);
            readingController.actions.put("refreshPage", reloadAction);

            // The volume-key actions reuse the same direction convention as the page actions, true
            // for forward.
            final NavigateVoicePageAction volumeForwardAction =
                new NavigateVoicePageAction(readingController, true);
            readingController.actions.put("volumeKeyScrollForward", volumeForwardAction);

            final NavigateVoicePageAction volumeBackwardAction =
                new NavigateVoicePageAction(readingController, false);
            readingController.actions.put("volumeKeyScrollBackward", volumeBackwardAction);

            // Each theme id maps to a NovelIdCheckTask carrying a theme string. The key usually
            // equals that string, but "night" is stored with "defaultDark".
            final NovelIdCheckTask memoryTask =
                new NovelIdCheckTask(readingController, "memory");
            readingController.actions.put("memory", memoryTask);

            final NovelIdCheckTask eyeFriendlyTask =
                new NovelIdCheckTask(readingController, "eye_friendly");
            readingController.actions.put("eye_friendly", eyeFriendlyTask);

            final NovelIdCheckTask parchmentTask =
                new NovelIdCheckTask(readingController, "parchment");
            readingController.actions.put("parchment", parchmentTask);

            final NovelIdCheckTask simpleTask =
                new NovelIdCheckTask(readingController, "simple");
            readingController.actions.put("simple", simpleTask);

            final NovelIdCheckTask nightTask =
                new NovelIdCheckTask(readingController, "defaultDark");
            readingController.actions.put("night", nightTask);

            final NovelIdCheckTask darkYellowTask =
                new NovelIdCheckTask(readingController, "darkyellow");
            readingController.actions.put("darkyellow", darkYellowTask);

            final NovelIdCheckTask grayTask =
                new NovelIdCheckTask(readingController, "gray");
            readingController.actions.put("gray", grayTask);

            final ReaderActionRunner exitAction = new ReaderActionRunner(readingController);
            readingController.actions.put("exit", exitAction);

            // Brightness steps, the preference screen, the screen orientations and the menu.
            readingController.actions.put("increaseBrightness", new BrightnessChangeAction(reader, readingController, 10));
            readingController.actions.put("decreaseBrightness", new BrightnessChangeAction(reader, readingController, -10));
            readingController.actions.put("preferences", new SpUtils(reader, readingController));
            // The two orientation actions store "portrait" and "landscape", which
            // ReaderBottomManager both applies to the activity and compares in getState.
            readingController.actions.put("screenOrientationPortrait", new ReaderBottomManager(reader, readingController, "portrait"));
            readingController.actions.put("screenOrientationLandscape", new ReaderBottomManager(reader, readingController, "landscape"));
            readingController.actions.put("menu", new ClipboardHelper(reader, readingController));

            // Binding comes after the map is complete, so nothing bound to the reader sees a
            // partly filled action map.
            FBReader.bindController(this.reader, readingController);

            // The book comes from the activity's own launching intent, with null and false for the
            // remaining arguments. Read progress starts only after this call returns.
            FBReader.openBook(this.reader, this.reader.getIntent(), null, false);
            FBReader.startReadProgress(this.reader);
        }
    }
}
