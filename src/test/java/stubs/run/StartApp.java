package stubs.run;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.zalvifen.wzoltr.SophixStubApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import stubs.server.StubServer;

/**
 * The app as ./start runs it: the backend stand-in on 127.0.0.1:18080, then the app opened from its launcher,
 * then commands from stdin, one a line (type "help"). The app's data (shared prefs, databases, files, external
 * storage and external files) and the server's state are kept in target/start-data/ so the next ./start is a returning user;
 * ./start --fresh (or removing that folder) starts over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.PersistentApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static final File DATA = new File(System.getProperty("start.data", "target/start-data"));

    /** The manifest's application, with the kept app data copied in before the app reads any of it. */
    public static class PersistentApp extends SophixStubApplication {
        @Override
        protected void attachBaseContext(Context base) {
            restore(new File(DATA, "app"), base.getDataDir());
            restore(new File(DATA, "sdcard"), Environment.getExternalStorageDirectory());
            restore(new File(DATA, "external-files"), Environment.getExternalStoragePublicDirectory(null));
            super.attachBaseContext(base);
        }
    }

    static final String HELP = String.join("\n",
            "commands:",
            "  screen              what is shown: opened app PKG (an installed app the app opened), a line per toast on",
            "                      screen and per notification, the top web page (web URL, a web-action line per",
            "                      element calling a script bridge, a web-link line per link, a web-result line per",
            "                      bridge call's returned value: web-result Name.method -> VALUE), then each window",
            "                      (pop-ups, dialogs, floating views, then the activity; top first) with each visible",
            "                      view that has an id, text or click",
            "  tap ID|TEXT[#N]     click the view with this id name (else this text; #N: the Nth match in screen order)",
            "                      in the windows a touch reaches; a web action's label (or Name.method) calls it, a",
            "                      link's label follows it (what the call returned: a web-result line); a",
            "                      notification's text opens it",
            "  type ID|TEXT[#N] WORDS  put WORDS into the text field",
            "  pull ID|TEXT[#N]    the pull-to-refresh gesture on that view (a finger drawn down it)",
            "  scroll ID|TEXT[#N]  a finger drawn up that view: its list scrolls on",
            "  touch FX FY         a finger put down and lifted there (fractions of the screen: 0.5 0.5 its middle)",
            "  swipe FX0 FY0 FX1 FY1  a finger drawn from the one point to the other (fractions of the screen)",
            "  hold ID|TEXT[#N]    a finger held on that view (a long press)",
            "  back                the back key (from an opened app: back to the app)",
            "  grant / deny        answer the pending system permission request",
            "  install PKG [VER]   put an app on the phone (version code VER); uninstall PKG removes it",
            "  wait [MS]           let time pass (default 1000 ms): timers, network answers, animations",
            "  png [FILE]          screenshot of the screen (default target/start-data/screen-N.png)",
            "  shortcuts           the app's launcher shortcuts as the launcher lists them (by rank: N, label, opt, param)",
            "  shortcut N|LABEL    tap that shortcut in the launcher: the home key, then the shortcut's intent started from",
            "                      outside the app (with no activity open: the app's start from the shortcut)",
            "  calls [PATH]        the requests the backend saw (of PATH)",
            "  sms                 the text messages the phone got (the backend's SMS codes)",
            "  help / quit");

    static StubServer server;

    /** The backend is up before Robolectric creates the Application (whose start already calls it). */
    @ClassRule
    public static final ExternalResource BACKEND = new ExternalResource() {
        @Override
        protected void before() throws Throwable {
            DATA.mkdirs();
            server = StubServer.start(StubServer.DEFAULT_PORT, new File(DATA, "server-state.json"));
        }

        @Override
        protected void after() {
            if (server != null) server.stop();
        }
    };

    @Test
    public void run() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        AppDriver d = new AppDriver();
        int shots = 0;
        try {
            System.out.println("backend " + server.baseUrl() + " (log " + server.logFile() + ")");
            File perms = new File(DATA, "granted-permissions.txt");
            if (perms.isFile()) d.regrant(Files.readAllLines(perms.toPath(), StandardCharsets.UTF_8));
            File apps = new File(DATA, "installed-packages.txt");
            for (String app : apps.isFile() ? Files.readAllLines(apps.toPath(), StandardCharsets.UTF_8) : List.<String>of()) {
                String[] p = app.split(" ");
                d.reinstall(p[0], Long.parseLong(p[1]));
            }
            File shortcuts = new File(DATA, "shortcuts.txt");
            if (shortcuts.isFile()) d.republish(Files.readAllLines(shortcuts.toPath(), StandardCharsets.UTF_8));
            try {
                d.launch();
                d.waitMs(500);
            } catch (AppExited e) {
                System.out.println("the app ended its process");
                return;
            }
            System.out.println(d.dump());
            System.out.println("ready; type help for commands");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "help":
                            System.out.println(HELP);
                            break;
                        case "screen":
                            System.out.println(d.dump());
                            break;
                        case "tap":
                            d.tap(line.substring(4).trim());
                            d.waitMs(300);
                            System.out.println(d.dump());
                            break;
                        case "type":
                            if (w.length < 3) throw new IllegalArgumentException("type ID|TEXT WORDS");
                            d.type(w[1], w[2]);
                            System.out.println(d.dump());
                            break;
                        case "pull":
                        case "scroll":
                            if (w[0].equals("pull")) d.pull(line.substring(5).trim());
                            else d.scroll(line.substring(7).trim());
                            d.waitMs(300);
                            System.out.println(d.dump());
                            break;
                        case "touch":
                        case "swipe":
                            float[] at = new float[4];
                            String[] num = line.split("\\s+");
                            for (int i = 1; i < num.length && i <= 4; i++) at[i - 1] = Float.parseFloat(num[i]);
                            if (w[0].equals("touch")) d.touch(at[0], at[1]);
                            else d.swipe(at[0], at[1], at[2], at[3]);
                            System.out.println(d.dump());
                            break;
                        case "hold":
                            d.hold(line.substring(5).trim());
                            d.waitMs(300);
                            System.out.println(d.dump());
                            break;
                        case "back":
                            d.back();
                            d.waitMs(300);
                            System.out.println(d.dump());
                            break;
                        case "install":
                            d.install(w[1], w.length > 2 ? Long.parseLong(w[2]) : 0);
                            System.out.println("installed " + w[1]);
                            break;
                        case "uninstall":
                            d.uninstall(w[1]);
                            System.out.println("removed " + w[1]);
                            break;
                        case "grant":
                        case "deny":
                            if (!d.answerPermissions(w[0].equals("grant"))) System.out.println("no permission request pending");
                            d.waitMs(300);
                            System.out.println(d.dump());
                            break;
                        case "wait":
                            d.waitMs(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                            System.out.println(d.dump());
                            break;
                        case "png":
                            File f = w.length > 1 ? new File(w[1]) : new File(DATA, "screen-" + (++shots) + ".png");
                            System.out.println("saved " + d.png(f).getAbsolutePath());
                            break;
                        case "shortcuts":
                            int n = 0;
                            for (android.content.pm.ShortcutInfo s : d.shortcuts()) {
                                System.out.println(++n + " \"" + s.getShortLabel() + "\" " + s.getIntent().getStringExtra("key_func_opt")
                                        + " " + s.getIntent().getStringExtra("key_func_param"));
                            }
                            if (n == 0) System.out.println("no shortcuts");
                            break;
                        case "shortcut":
                            d.openShortcut(line.substring(8).trim());
                            d.waitMs(300);
                            System.out.println(d.dump());
                            break;
                        case "calls":
                            for (stubs.server.Call c : w.length > 1 ? server.calls(w[1]) : server.calls()) {
                                System.out.println(c);
                            }
                            break;
                        case "sms":
                            for (String l : Files.readAllLines(server.logFile().toPath(), StandardCharsets.UTF_8)) {
                                if (l.contains(" SMS ")) System.out.println(l);
                            }
                            break;
                        case "quit":
                        case "exit":
                            return;
                        default:
                            System.out.println("unknown command; type help");
                    }
                } catch (AppExited e) {
                    System.out.println("the app ended its process");
                    return;
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        } finally {
            try {
                d.close();
            } catch (RuntimeException ignored) {
            }
            save(d);
            server.stop();
            server = null;
            System.setSecurityManager(previous);
        }
    }

    private static void save(AppDriver d) {
        try {
            Files.write(new File(DATA, "granted-permissions.txt").toPath(), d.granted, StandardCharsets.UTF_8);
            List<String> apps = new java.util.ArrayList<>();
            d.installed.forEach((pkg, version) -> apps.add(pkg + " " + version));
            Files.write(new File(DATA, "installed-packages.txt").toPath(), apps, StandardCharsets.UTF_8);
            List<String> shortcuts = new java.util.ArrayList<>();
            for (android.content.pm.ShortcutInfo s : d.shortcuts()) {
                shortcuts.add(s.getId() + "\t" + s.getRank() + "\t" + s.getShortLabel() + "\t" + s.getIntent().toUri(Intent.URI_INTENT_SCHEME));
            }
            Files.write(new File(DATA, "shortcuts.txt").toPath(), shortcuts, StandardCharsets.UTF_8);
            keep(d.app().getDataDir(), new File(DATA, "app"));
            keep(Environment.getExternalStorageDirectory(), new File(DATA, "sdcard"));
            // the external files (getExternalFilesDir: downloads, chapters) and public folders
            keep(Environment.getExternalStoragePublicDirectory(null), new File(DATA, "external-files"));
        } catch (IOException e) {
            System.out.println("could not keep the app data: " + e);
        }
    }

    static void restore(File from, File to) {
        try {
            if (from.isDirectory() && to != null) copy(from, to);
        } catch (IOException e) {
            System.out.println("could not restore the app data: " + e);
        }
    }

    /** The folder as the app left it: what it deleted is gone from the kept copy too. */
    private static void keep(File from, File to) throws IOException {
        if (from == null || !from.exists()) return;
        if (to.exists()) {
            try (Stream<Path> old = Files.walk(to.toPath())) {
                for (Path p : (Iterable<Path>) old.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(p);
            }
        }
        copy(from, to);
    }

    private static void copy(File from, File to) throws IOException {
        if (from == null || !from.exists()) return;
        Path src = from.toPath();
        try (Stream<Path> paths = Files.walk(src)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.toPath().resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else if (!p.getFileName().toString().endsWith(".lock")) {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The app calls System.exit when the user declines the privacy policy; here that ends the session. */
    static class AppExited extends SecurityException {
        AppExited() {
            super("System.exit");
        }
    }

    static class ExitTrap extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new AppExited();
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }
    }
}
