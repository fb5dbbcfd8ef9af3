/*
 * Callbacks for a record row being tapped or removed, identified by list position.
 */
package com.cyvilix.tools.listener;

public interface RecordsItemListener {

    void onItemClick(int position);

    void onItemRemove(int position);
}
