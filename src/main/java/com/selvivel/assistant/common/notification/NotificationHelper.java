/*
 * Posts the app's system notifications through the NotificationManager. Simple and message
 * notifications go through showCompatNotification, which builds an auto-cancelling
 * NotificationCompat notification. showMessageNotification opens the message url in
 * WebViewActivity when one is set, using the message id as both notification id and request code.
 * Progress notifications share one fixed id, are ongoing and not clearable, and are throttled to
 * one update per second, except the final one where current equals max.
 */
package com.selvivel.assistant.common.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.CustomConfig.ConfigFactory;
import com.selvivel.assistant.common.entity.Message;
import com.selvivel.assistant.common.webview.WebViewActivity;
import com.selvivel.assistant.Id;
import com.selvivel.assistant.Layout;

public class NotificationHelper {

  // Every progress update reuses this id, replacing the previous one.
  public static final int PROGRESS_NOTIFICATION_ID = 102;
  /**
   * Epoch milliseconds of the last progress update let through; 0 means none yet.
   */
  private static long lastNotifyTime = 0;

  public static PendingIntent createDefaultPendingIntent() {
    // Request code 0 with an empty Intent, so every default pending intent matches every other.
    return PendingIntent.getActivity(Core.getInstance(), 0,
        new Intent(), 0);
  }

  public static PendingIntent createPendingIntent(int requestCode, Intent intent) {
    // FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent with this request code, so the
    // newest intent and its extras are the ones delivered.
    return PendingIntent.getActivity(Core.getInstance(), requestCode,
        intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }
  
  public static void showNotification(int notificationId, int iconResId,
      String tickerText, String title, String subject, PendingIntent contentIntent) {
    showCompatNotification(notificationId, iconResId, tickerText, title, subject, contentIntent);
  }

  @SuppressLint("NewApi")
  public static void showProgressNotification(int iconResId, String tickerText,
      String subject, int current, int max, PendingIntent contentIntent) {
    // Because of the ||, shouldNotify is skipped for the final update, which therefore always
    // posts and leaves lastNotifyTime unchanged.
    if (current == max || shouldNotify()) {
      
      Notification no = null;
      // Before Honeycomb the platform layout is used with fixed Chinese texts, "downloading" as
      // title and "current download progress:" before the subject; later versions use the
      // notify_progress layout with a progress bar.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        no = new Notification(iconResId, tickerText, System.currentTimeMillis() - 1);
        String contentText = "当前下载进度: " + subject;
        no.setLatestEventInfo(Core.getInstance(), "正在下载", contentText, contentIntent);
      } else {
        no = new Notification();
        no.icon = iconResId;
        no.tickerText = tickerText;
        no.contentView = new RemoteViews(Core.getInstance().getPackageName(), Layout.notify_progress);
        no.contentView.setTextViewText(Id.notification_progress_text_view, subject);
        no.contentView.setProgressBar(Id.notification_progress_bar, max, current, false);
        no.contentIntent = contentIntent;
      }
      
      NotificationManager manager = (NotificationManager) Core
          .getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
      // Together these keep the user from clearing the progress notification; it stays until
      // another notify or a cancel on PROGRESS_NOTIFICATION_ID.
      no.flags |= Notification.FLAG_NO_CLEAR;
      no.flags |= Notification.FLAG_ONGOING_EVENT;
      manager.notify(PROGRESS_NOTIFICATION_ID, no);
    }
  }

  public static void showSimpleNotification(int notificationId,
      String tickerText, String title, String subject) {
    showCompatNotification(notificationId, ConfigFactory.getCustomConfig()
        .getIcLauncherResId(), tickerText, title, subject,
        createDefaultPendingIntent());
  }

  public static void showMessageNotification(Message message) {
    // A null message posts nothing.
    if (message != null) {
      PendingIntent pendingIntent;
      // Without a url the tap uses the shared default intent; with one, the WebViewActivity intent
      // gets its own request code, message.id.
      if (TextUtils.isEmpty(message.url)) {
        pendingIntent = createDefaultPendingIntent();
      } else {
        Intent intent = WebViewActivity.createIntent(
            Core.getInstance(), message.url, message.id);
        pendingIntent = createPendingIntent(message.id, intent);
      }
      
      // Message does not override toString, so what prints here comes from its superclasses.
      System.out.println("消息提示: " + message);
      
      // The title is also the ticker text; a message whose id equals an earlier one, or
      // PROGRESS_NOTIFICATION_ID, replaces that notification.
      showNotification(message.id,
          ConfigFactory.getCustomConfig().getIcLauncherResId(),
          message.title, message.title, message.desc, pendingIntent);
    }
  }

  private static void showCompatNotification(int notificationId,
      int iconResId, String tickerText, String title, String subject,
      PendingIntent contentIntent) {
    
    NotificationManager manager = (NotificationManager) Core.getInstance()
        .getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder b = new NotificationCompat.Builder(Core.getInstance());
    b.setSmallIcon(iconResId);
    b.setContentTitle(title);
    b.setContentText(subject);
    b.setTicker(tickerText);
    b.setContentIntent(contentIntent);
    // A tap dismisses it; sound, vibration and lights take the system defaults.
    b.setAutoCancel(true);
    b.setDefaults(Notification.DEFAULT_ALL);

    // getNotification builds from the settings above; posting with an id already shown replaces
    // that notification.
    manager.notify(notificationId, b.getNotification());
  }

  // Progress updates are let through at most once per second
  private static boolean shouldNotify() {
    // Example: calls at 0, 400 and 1200 ms after the first pass, drop and pass; a dropped call
    // does not move lastNotifyTime, so the 1200 ms call is measured from 0.
    boolean shouldNotify = true;

    long currTimeMillis = System.currentTimeMillis();
    if (lastNotifyTime > 0) {
      if (currTimeMillis - lastNotifyTime < 1000) {
        shouldNotify = false;
      } else {
        lastNotifyTime = currTimeMillis;
      }
    } else {
      lastNotifyTime = currTimeMillis;
    }
    
    return shouldNotify;
  }
}
