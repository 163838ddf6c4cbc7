/*
 * Stand-in for the Easemob IM SDK's file message bodies: the file of a file or image message. No
 * file is uploaded; both sides of one process read the sender's local file.
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMFileMessageBody extends EMMessageBody {
    private final Uri localUri;

    public EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getFileName() {
        return localUri.getLastPathSegment();
    }
}
