/*
 * Stand-in for the Easemob IM SDK's EMContactListener: changes to the logged-in user's contacts.
 */
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
