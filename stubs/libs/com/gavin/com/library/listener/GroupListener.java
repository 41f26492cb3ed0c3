/*
 * Stand-in for gavin StickyDecoration's GroupListener (com.gavin.com.library.listener), not served:
 * written from the app's caller. Gives the group name of an adapter position (null: no group).
 */
package com.gavin.com.library.listener;

public interface GroupListener {
    String getGroupName(int position);
}
