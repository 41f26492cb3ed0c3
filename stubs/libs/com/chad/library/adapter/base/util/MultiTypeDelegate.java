// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's callers; not the library's code.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Gives a BaseQuickAdapter several row layouts: getItemType picks a type per item, and each type
 * is registered with its layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The type of an item, for the adapter. */
    public final int typeOf(T item) {
        return getItemType(item);
    }

    /** The layout registered for a type, for the adapter. */
    public final int layoutOf(int type) {
        return layouts.get(type);
    }
}
