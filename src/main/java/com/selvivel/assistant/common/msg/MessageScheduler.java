/*
 * Runs queryMessages on the main looper every 30 minutes through one static Runnable that re-posts
 * itself. Each query asks NetApi for messages between the last saved end time and now and shows a
 * notification for each one. Only a successful query stores its end time in preferences.
 */
package com.selvivel.assistant.common.msg;

import android.os.Handler;
import android.os.Looper;

import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;

import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.entity.Message;
import com.selvivel.assistant.common.entity.MessageList;
import com.selvivel.assistant.common.net.NetApi;
import com.selvivel.assistant.common.notification.NotificationHelper;

/**
 * Polls the gateway for new messages on the main looper and shows a notification for each.
 */
public class MessageScheduler {

  /**
   * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
   */
  private static final long INTERVAL = 30 * 60 * 1000L;
  private static final String LAST_QUERY_TIME = "lastMessageQueryTime";
  private static final Handler handler = new Handler(Looper.getMainLooper());

  private static final Runnable query = new Runnable() {
    @Override
    public void run() {
      queryMessages();
      // The next run is posted as soon as this query is sent, not after its answer, so the
      // interval holds even when answers are slow or lost.
      handler.postDelayed(this, INTERVAL);
    }
  };

  public static void scheduleMessageQuery() {
    // Removing pending posts first keeps a single loop running, however often this is called; the
    // query then runs at once and repeats every INTERVAL.
    handler.removeCallbacks(query);
    handler.post(query);
  }

  // The range starts where the last successful query ended, or a day back on first run.
  private static void queryMessages() {
    // end is taken before sending, so the value saved on success is the request's own end, not the
    // time the answer arrived.
    final long end = System.currentTimeMillis();
    long begin = Core.getPreferences().getLong(LAST_QUERY_TIME, end - 24 * 60 * 60 * 1000L);
    NetApi.queryMessages(MessageScheduler.class, new NetRequest<MessageList>() {
      @Override
      public void onSuccess(NetResult result, MessageList data, Object tag) {
        if (data != null && data.messages != null) {
          for (Message m : data.messages) {
            NotificationHelper.showMessageNotification(m);
          }
        }
        // The end time is stored only here, so after a failure the next query still starts at the
        // old time and covers the gap.
        Core.getPreferences().edit().putLong(LAST_QUERY_TIME, end).commit();
      }

      @Override
      public void onFailure(NetResult result, Object tag) {}
    }, begin, end);
  }
}
