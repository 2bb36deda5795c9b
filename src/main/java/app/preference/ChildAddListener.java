package app.preference;

/** A container of settings items (PreferenceGroup): takes a child built by the inflater. */
public interface ChildAddListener<T> {
    void addPreference(T item);
}
