/*
 * Stand-in for CheckVersionLib's UIData (the library is not served): what the download dialog
 * says and where the file is.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String downloadUrl;
    String title;
    String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }
}
