/*
 * Stand-in for the Easemob IM SDK's EMConversation (the served SDK lacks members the app calls):
 * one chat, with a peer or a group, held in memory.
 */
package com.hyphenate.chat;

public class EMConversation {
}
