package app.novel.sdk.ui.titlebar.immersive;

public class ImmersiveTitleActivity {
}
