/*
 * Tells DiffUtil how two poll-list snapshots differ: rows with equal ids count as the same item,
 * and a matched row counts as unchanged only if the items are equal.
 */
package com.ixlaza.model.polls

import androidx.recyclerview.widget.DiffUtil

class PollDiffCallback(private val old: List<PollListItem>, private val new: List<PollListItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].id == new[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses PollListItem's own equals, so which fields count as a change depends on that type.
        return old[oldItemPosition] == new[newItemPosition]
    }

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size
}
