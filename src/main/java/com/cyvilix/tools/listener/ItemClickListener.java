/*
 * Callback for a tapped comic, passing its page url, cover and title.
 */
package com.cyvilix.tools.listener;

public interface ItemClickListener {

    void onItemClick(String url, String cover, String title);
}
