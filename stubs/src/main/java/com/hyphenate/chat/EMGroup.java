/*
 * Stand-in for the Easemob IM SDK's EMGroup: a group of the in-memory IM cloud, with its owner,
 * members (the owner among them), name and description.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final int maxUsers;
    private final List<String> members = new ArrayList<>();
    private String groupName;
    private String description;

    EMGroup(String groupId, String owner, String groupName, String description, int maxUsers) {
        this.groupId = groupId;
        this.owner = owner;
        this.groupName = groupName;
        this.description = description;
        this.maxUsers = maxUsers;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public synchronized String getDescription() {
        return description;
    }

    synchronized void setDescription(String description) {
        this.description = description;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    /** Adds the users not in the group yet; false, adding none, when they would overfill it. */
    synchronized boolean addMembers(List<String> users) {
        List<String> added = new ArrayList<>();
        for (String user : users) {
            if (!members.contains(user) && !added.contains(user)) {
                added.add(user);
            }
        }
        if (members.size() + added.size() > maxUsers) {
            return false;
        }
        members.addAll(added);
        return true;
    }

    /** Removes the users, never the owner. */
    synchronized void removeMembers(List<String> users) {
        for (String user : users) {
            if (!user.equals(owner)) {
                members.remove(user);
            }
        }
    }
}
