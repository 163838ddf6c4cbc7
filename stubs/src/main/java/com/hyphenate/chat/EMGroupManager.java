/*
 * Stand-in for the Easemob IM SDK's EMGroupManager: groups of the in-memory IM cloud, as the
 * logged-in user sees them. The owner renames, describes and removes members; any member adds.
 * As an IM cloud calls back the app's server, each change of members is posted to the server at
 * APPApi.BASE_URL (ApiChatController/saveTeam.json: groupId, owner, members comma-joined).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.lanvaren.questionandanswer.api.APPApi;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMGroupManager {
    public enum EMGroupStyle {EMGroupStylePublicJoinNeedApproval}

    private static final int USER_NOT_LOGIN = 201;
    private static final int GROUP_INVALID_ID = 600;
    private static final int GROUP_PERMISSION_DENIED = 603;
    private static final int GROUP_MEMBERS_FULL = 604;

    EMGroupManager() {
    }

    private static String user() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        return user;
    }

    /** The group, when the logged-in user is a member. */
    private static EMGroup joined(String groupId) throws HyphenateException {
        EMGroup group = getGroupOf(user(), groupId);
        if (group == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "Group not found: " + groupId);
        }
        return group;
    }

    private static EMGroup owned(String groupId) throws HyphenateException {
        EMGroup group = joined(groupId);
        if (!group.getOwner().equals(user())) {
            throw new HyphenateException(GROUP_PERMISSION_DENIED, "Only the group owner may do this");
        }
        return group;
    }

    private static EMGroup getGroupOf(String user, String groupId) {
        EMGroup group = EMCloud.group(groupId);
        return group != null && group.getMembers().contains(user) ? group : null;
    }

    /** A new group owned by the logged-in user, with allMembers in it. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        EMGroup group = new EMGroup(EMMessage.newId(), user(), groupName, desc, option.maxUsers);
        if (!group.addMembers(Arrays.asList(allMembers))) {
            throw new HyphenateException(GROUP_MEMBERS_FULL, "Too many members for this group");
        }
        EMCloud.addGroup(group);
        postMembers(group);
        return group;
    }

    /** The group, or null when the logged-in user is not in it. */
    public EMGroup getGroup(String groupId) {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? null : getGroupOf(user, groupId);
    }

    /** The groups the logged-in user is in. */
    public List<EMGroup> getAllGroups() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? new ArrayList<>() : EMCloud.groupsOf(user);
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMGroup group = joined(groupId);
        if (!group.addMembers(Arrays.asList(newmembers))) {
            throw new HyphenateException(GROUP_MEMBERS_FULL, "Too many members for this group");
        }
        postMembers(group);
    }

    /** The owner takes the members out of the group; the callback runs on the calling thread. */
    public void asyncRemoveUsersFromGroup(String groupId, List<String> members, EMCallBack callback) {
        EMGroup group;
        try {
            group = owned(groupId);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
            return;
        }
        group.removeMembers(members);
        postMembers(group);
        callback.onSuccess();
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        owned(groupId).setGroupName(changedGroupName);
    }

    public void changeGroupDescription(String groupId, String changedDescription) throws HyphenateException {
        owned(groupId).setDescription(changedDescription);
    }

    /** The cloud's callback to the app's server: the group's owner and members, without a session. */
    private static void postMembers(EMGroup group) {
        String form = "groupId=" + encode(group.getGroupId()) + "&owner=" + encode(group.getOwner())
                + "&members=" + encode(String.join(",", group.getMembers()));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(APPApi.BASE_URL + "ApiChatController/saveTeam.json").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                EMLog.e("EMGroupManager", "server callback answered " + connection.getResponseCode());
            }
            connection.disconnect();
        } catch (IOException e) {
            EMLog.e("EMGroupManager", "server callback failed: " + e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
