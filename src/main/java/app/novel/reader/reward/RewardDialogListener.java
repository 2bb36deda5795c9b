package app.novel.reader.reward;

public class RewardDialogListener {
}
