package app.novel.bookfree;

import app.novel.edit.EditState;
public interface ShelfEditHost {

    EditState editState = null; // GEN
}
