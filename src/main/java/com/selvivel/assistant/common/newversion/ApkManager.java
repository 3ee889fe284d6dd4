/*
 * checkNewVersion asks NetApi for the latest version and opens a dialog only when maxVersionCode
 * is above the installed code. The dialog's update button starts download, which saves the APK as
 * the app name plus .apk in the cache directory, shows progress in a notification and hands the
 * finished file to the system installer. Its later button finishes the asking activity when the
 * update is forced. Both download outcomes, success and failure, cancel the progress notification.
 */
package com.selvivel.assistant.common.newversion;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;
import co.valmetro.anynet.async.http.FileAsyncHttpResponseHandler;
import co.valmetro.cache.util.StorageUtils;

import com.selvivel.assistant.Id;
import com.selvivel.assistant.Layout;
import com.selvivel.assistant.Style;
import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.AppVersion;
import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.CustomConfig.ConfigFactory;
import com.selvivel.assistant.common.entity.Version;
import com.selvivel.assistant.common.net.NetApi;
import com.selvivel.assistant.common.notification.NotificationHelper;

import java.io.File;

import org.apache.http.Header;

/**
 * Asks the gateway for a newer version, offers it in a dialog and downloads and installs the APK.
 */
public class ApkManager {

  /**
   * The activity is kept by the callbacks, which build the dialog with it and finish it if a
   * forced update is declined.
   */
  public static void checkNewVersion(final Activity activity) {
    NetApi.queryVersion(new NetRequest<Version>() {
      @Override
      public void onSuccess(NetResult result, Version data, Object tag) {
        // A null answer or an equal or lower code shows nothing, and failures are ignored
        // silently.
        if (data != null && data.maxVersionCode > AppVersion.getVersionCode()) {
          showDialog(activity, data);
        }
      }

      @Override
      public void onFailure(NetResult result, Object tag) {}
    });
  }

  private static void showDialog(final Activity activity, final Version version) {
    final Dialog dialog = new Dialog(activity, Style.default_dialog);
    dialog.setContentView(Layout.dialog_newversion);
    // A forced update can only be taken or left by closing the app.
    dialog.setCancelable(!version.forceUpdate);
    ((TextView) dialog.findViewById(Id.tv_newversion_content)).setText(
        version.news == null ? "" : TextUtils.join("\n", version.news));
    // The dialog is dismissed before the download starts. download takes its context from
    // Core.getInstance() rather than this activity.
    dialog.findViewById(Id.tv_updatenow).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        download(version.apkUrl);
      }
    });
    dialog.findViewById(Id.tv_updatelater).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // A forced update that is declined closes the activity that asked.
        if (version.forceUpdate) {
          activity.finish();
        }
      }
    });
    dialog.show();
  }

  private static void download(String apkUrl) {
    final Context context = Core.getInstance();
    File dir = StorageUtils.getCacheDirectory(context);
    // The path depends only on the app name and the cache directory, so every download targets the
    // same file.
    NetApi.downloadFile(apkUrl, new FileAsyncHttpResponseHandler(new File(dir, AppConfig.appName + ".apk")) {
      @Override
      public void onProgress(int bytesWritten, int totalSize) {
        showProgress(bytesWritten, totalSize);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, File file) {
        // Reports 100 of 100, so the notification reads 100% before the installer opens.
        showProgress(100, 100);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type makes the system offer its installer for the file.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        cancelProgress(context);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // A short toast tells the user the download failed. The progress notification is then
        // removed as on success.
        Toast.makeText(context, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
        cancelProgress(context);
      }
    });
  }

  // Takes away NotificationHelper's progress notification, which users can't clear.
  private static void cancelProgress(Context context) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .cancel(NotificationHelper.PROGRESS_NOTIFICATION_ID);
  }

  // An unknown total size (not above 0) shows as 0 %.
  private static void showProgress(int current, int max) {
    // Multiplying as a long keeps large files from overflowing int. For example, 5,000,000 of
    // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25%, while 30,000,000 * 100 would no
    // longer fit in an int.
    int percent = max > 0 ? (int) (current * 100L / max) : 0;
    NotificationHelper.showProgressNotification(
        ConfigFactory.getCustomConfig().getIcLauncherResId(), AppConfig.appName,
        percent + "%", current, max, NotificationHelper.createDefaultPendingIntent());
  }
}
