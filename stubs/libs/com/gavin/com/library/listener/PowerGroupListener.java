/*
 * Stand-in for gavin StickyDecoration's PowerGroupListener (com.gavin.com.library.listener), not
 * served: written from the app's caller. Gives the group name and a header view for a position.
 */
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
