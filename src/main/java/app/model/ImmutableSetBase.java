/*
 * Base for read-only sets: equality is equal size plus containment, the hash comes from
 * ThrowableUtils.setHashCode, and asList builds an EntryListView once and caches it in a transient
 * field.
 */
package app.model;

import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableSetBase extends CopyableCollection implements Set {
    @CheckForNull public transient ImmutableList asListCache;

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        } else {
            if (object == this || object instanceof Set) {
                Set other = (Set)object;

                try {
                    int size = this.size();
                    int otherSize = other.size();
                    // Same size and containing every element of the other set means equal; a set
                    // with more or fewer elements fails the size test first.
                    if (size == otherSize && this.containsAll(other)) {
                        return true;
                    }
                } catch (NullPointerException e) {
                    // Treated as not equal.
                } catch (ClassCastException e) {
                    // Treated as not equal.
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return ThrowableUtils.setHashCode(this);
    }

    public final ImmutableList asList() {
        ImmutableList list = this.asListCache;
        if (list == null) {
            // The cast limits asList to EntrySetView instances; any other subclass throws
            // ClassCastException.
            EntrySetView entrySetView = (EntrySetView) this;
            list = this.asListCache = new EntryListView(entrySetView);
        }

        return list;
    }
}
