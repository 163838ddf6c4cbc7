/*
 * Empty class with no fields or methods.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

public class ChatSearchBean{
}
