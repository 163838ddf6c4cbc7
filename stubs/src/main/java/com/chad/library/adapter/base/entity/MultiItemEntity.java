/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (2.x is not served): an item
 * that tells a multi-type adapter which of its layouts to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
