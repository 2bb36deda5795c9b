package app.novel.detail.base.task;

public class TaskChain {
}
