/*
 * Stand-in for the Easemob IM SDK's EMClientListener. The in-memory IM has no old database to
 * migrate, so onMigrate2x is never called.
 */
package com.hyphenate;

public interface EMClientListener {
    void onMigrate2x(boolean success);
}
