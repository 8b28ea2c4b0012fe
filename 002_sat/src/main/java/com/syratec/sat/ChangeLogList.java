package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * The sub-items of an object being edited, with the log of what the editing changed: items added, updated
 * and removed through {@link #add}, {@link #update} and {@link #remove} change the list and are logged;
 * the list itself ({@link #getOriginal()}) is filled and sorted directly, without logging.
 * Items are told apart by id when they have one ({@link IdObject}), else by equals.
 *
 * @param <T> item type
 */
public final class ChangeLogList<T> implements Serializable {

    private final List<T> original;
    private final List<T> added = new ArrayList<>();
    private final List<T> updated = new ArrayList<>();
    private final List<T> removed = new ArrayList<>();

    private ChangeLogList(List<T> original) {
        this.original = original;
    }

    public static <T> ChangeLogList<T> create() {
        return new ChangeLogList<>(new ArrayList<>());
    }

    public static <T> ChangeLogList<T> create(Collection<? extends T> items) {
        return new ChangeLogList<>(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    /**
     * @return the current items; changes made on it directly are not logged
     */
    public List<T> getOriginal() {
        return original;
    }

    public void add(T item) {
        original.add(item);
        added.add(item);
    }

    public void addAll(Collection<? extends T> items) {
        for (T item : items) {
            add(item);
        }
    }

    /**
     * Puts <b>item</b> in place of the item with the same id.
     */
    public void update(T item) {
        replace(original, item);
        if (!replace(added, item)) {
            if (!replace(updated, item)) {
                updated.add(item);
            }
        }
    }

    public void remove(T item) {
        removeSame(original, item);
        removeSame(updated, item);
        if (!removeSame(added, item)) {
            removed.add(item);
        }
    }

    public void removeAll(Collection<? extends T> items) {
        for (T item : new ArrayList<>(items)) {
            remove(item);
        }
    }

    public Collection<T> getAdded() {
        return new ArrayList<>(added);
    }

    public Collection<T> getUpdated() {
        return new ArrayList<>(updated);
    }

    public Collection<T> getRemoved() {
        return new ArrayList<>(removed);
    }

    private static <T> boolean replace(List<T> items, T item) {
        for (int i = 0; i < items.size(); i++) {
            if (isSame(items.get(i), item)) {
                items.set(i, item);
                return true;
            }
        }
        return false;
    }

    private static <T> boolean removeSame(List<T> items, T item) {
        for (int i = 0; i < items.size(); i++) {
            if (isSame(items.get(i), item)) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean isSame(Object a, Object b) {
        if (a instanceof IdObject && b instanceof IdObject && ((IdObject<?>) a).getId() != null) {
            return Objects.equals(((IdObject<?>) a).getId(), ((IdObject<?>) b).getId());
        }
        return Objects.equals(a, b);
    }

    @Override
    public String toString() {
        return "ChangeLogList[items=" + original + ", added=" + added + ", updated=" + updated + ", removed=" + removed + "]";
    }
}
