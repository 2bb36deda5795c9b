package app.novel.hudong.comment.input.binding.listener;

public class ReaderTtsHolder {


}
