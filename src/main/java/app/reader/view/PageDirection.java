package app.reader.view;

/** A page relative to the one shown: the ones before and after it, and two further in scroll mode. */
public enum PageDirection {
    more_previous,
    previous,
    current,
    next,
    more_next;

    public PageDirection getNext() {
        switch (this) {
            case more_previous:
                return previous;
            case previous:
                return current;
            case current:
                return next;
            case next:
                return more_next;
            default:
                return null;
        }
    }

    public PageDirection getPrevious() {
        switch (this) {
            case more_next:
                return next;
            case next:
                return current;
            case current:
                return previous;
            case previous:
                return more_previous;
            default:
                return null;
        }
    }
}
