/*
 * Wraps a single mutable int that can be passed around and updated.
 */
package app.novel.model;

public class IntHolder {
    public int value;

    public IntHolder(int value){
        this.value = value;
    }
}
