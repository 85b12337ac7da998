// Stand-in for BaseRecyclerViewAdapterHelper 2.x (the registry serves only 3.x, whose API differs):
// an item that tells a multi-type adapter which of its layouts shows it.
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type list.
 */
public interface MultiItemEntity {

    int getItemType();
}
