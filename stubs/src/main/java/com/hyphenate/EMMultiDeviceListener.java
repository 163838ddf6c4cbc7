/*
 * Stand-in for the Easemob IM SDK's EMMultiDeviceListener. The in-memory IM knows one device, so
 * no events from other devices arrive.
 */
package com.hyphenate;

import java.util.List;

public interface EMMultiDeviceListener {
    void onContactEvent(int event, String target, String ext);

    void onGroupEvent(int event, String target, List<String> usernames);
}
