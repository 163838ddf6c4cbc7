/*
 * Stand-in for the Easemob IM SDK's EMGroupOptions: settings of a new group. Invitations and
 * requests to join are not modelled, so invitees join at once whatever inviteNeedConfirm and style
 * say; maxUsers caps the members.
 */
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public boolean inviteNeedConfirm = true;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
}
