/*
 * Stand-in for CheckVersionLib's DownloadBuilder (the library is not served): asks in a dialog
 * with the UIData's title and content, then downloads the file through the platform's
 * DownloadManager into the app's download folder; optional dialogs while downloading and when it
 * fails.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.lanvaren.questionandanswer.R;

public class DownloadBuilder {
    private final UIData uiData;
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** false hides the system's notification once the download has finished. */
    public DownloadBuilder setShowNotification(boolean show) {
        // With false, a notification still shows while the file downloads and only the one at
        // completion is hidden; CheckVersionLib shows no notification at all then.
        showNotification = show;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        showDownloadingDialog = show;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        showDownloadFailDialog = show;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context))
                .show();
    }

    /**
     * Only fetches the file into the download folder; CheckVersionLib goes on to install the
     * downloaded APK, which this stub never does.
     */
    private void download(Context context) {
        Uri uri = Uri.parse(uiData.downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(uiData.title)
                .setDescription(uiData.content)
                .setNotificationVisibility(showNotification
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        if (!showDownloadingDialog && !showDownloadFailDialog) {
            return;
        }
        AlertDialog downloading = showDownloadingDialog
                ? new AlertDialog.Builder(context).setTitle(uiData.title).setView(new ProgressBar(context))
                .setCancelable(false).show()
                : null;
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                context.unregisterReceiver(this);
                if (downloading != null) {
                    downloading.dismiss();
                }
                boolean ok = false;
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        ok = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                                == DownloadManager.STATUS_SUCCESSFUL;
                    }
                }
                if (!ok && showDownloadFailDialog) {
                    new AlertDialog.Builder(context).setTitle(uiData.title)
                            .setMessage(R.string.versionchecklib_download_fail)
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
    }
}
