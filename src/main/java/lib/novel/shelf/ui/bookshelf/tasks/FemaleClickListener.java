package lib.novel.shelf.ui.bookshelf.tasks;

public class FemaleClickListener {
}
