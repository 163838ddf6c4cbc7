/*
 * Stand-in for the Easemob IM SDK's EMVideoMessageBody: the video file of a video message with its
 * thumbnail and length in seconds.
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String thumbnailPath;
    private final int duration;

    public EMVideoMessageBody(Uri videoUri, String thumbnailPath, int duration) {
        super(videoUri);
        this.thumbnailPath = thumbnailPath;
        this.duration = duration;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getDuration() {
        return duration;
    }
}
