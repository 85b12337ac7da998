// Stand-in for BaseRecyclerViewAdapterHelper 2.x (the registry serves only 3.x, whose API differs):
// an item whose sub-items the adapter shows beneath it when it is expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item with sub-items, at a level of an expandable list.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
