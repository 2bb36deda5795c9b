package app.reader.menu3;

import android.os.Message;

import org.geometerplus.android.fbreader.FBReader;

public class ProgressUpdateTask implements Runnable {

    public final FBReader reader;

    public ProgressUpdateTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Reschedules itself every second before updating, so it keeps ticking until removed from
        // the handler.
        FBReader.dPx4SǃdPx4S߉ǃ(this.reader).postDelayed(this, 1000L);
        FBReader.eDhMxUǈeDhMxUńǈ(this.reader).setProgress(FBReader.eDhMxUǈeDhMxUńǈ(this.reader).getProgress() + 1);
        FBReader.eDhMxUǈeDhMxUńǈ(this.reader).invalidate();
        // On reaching max, message 2 goes to the same handler.
        if (FBReader.eDhMxUǈeDhMxUńǈ(this.reader).getProgress() == FBReader.eDhMxUǈeDhMxUńǈ(this.reader).getMax()) {
            Message message = new Message();
            message.what = 2;
            FBReader.dPx4SǃdPx4S߉ǃ(this.reader).sendMessage(message);
        }
    }
}
