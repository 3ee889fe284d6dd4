/*
 * Sets the flavour's image from the subclass, then asks NetApi for the welcome image. onData and
 * onSuccess both pass the entity to showImage, and onFinish schedules the hand-off to
 * WebViewActivity. onFailure only logs the result code and leaves the current image in place.
 */
package com.selvivel.assistant.common.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivel.assistant.Id;
import com.selvivel.assistant.Layout;
import com.selvivel.assistant.common.entity.WelcomeImage;
import com.selvivel.assistant.common.net.NetApi;
import com.selvivel.assistant.common.webview.WebViewActivity;

/**
 * Splash screen: shows the flavour's image, then the gateway's, then opens the web view.
 */
public abstract class WelcomeActivity extends Activity {

  private ImageView imageView;

  /**
   * Drawable resource of the flavour's own splash image. It is shown at once and also serves as
   * showImage's loading and failure image.
   */
  protected abstract int getDefaultImageRes();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layout.activity_welcome);
    imageView = (ImageView) findViewById(Id.iv_welcome_background);
    imageView.setImageResource(getDefaultImageRes());
    NetApi.queryWelcomeImage(this, new NetRequest<WelcomeImage>() {
      @Override
      public void onData(WelcomeImage data, Object tag) {
        showImage(data);
      }

      @Override
      public void onSuccess(NetResult result, WelcomeImage data, Object tag) {
        showImage(data);
      }

      @Override
      public void onFailure(NetResult result, Object tag) {
        Log.w("common", "welcome image query failed: " + result.getCode());
      }

      @Override
      public void onFinish(Object tag) {
        // The splash stays about two seconds after the answer, then the web view takes over.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            WebViewActivity.start(WelcomeActivity.this);
            finish();
          }
        }, 2000);
      }
    });
  }

  private void showImage(WelcomeImage data) {
    // A null or empty URL skips loading altogether. Caching in memory and on disk lets a later
    // start show the image while the gateway is down.
    if (data != null && !TextUtils.isEmpty(data.shanpingUrl)) {
      // The flavour's own image stays while the gateway's loads, and when it can't be had.
      ImageLoader.getInstance().displayImage(data.shanpingUrl, imageView, new DisplayImageOptions.Builder()
          .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
          .showImageOnLoading(getDefaultImageRes()).showImageOnFail(getDefaultImageRes()).build());
    }
  }
}
