/*
 * Activity hosting a WebViewFragment whose AssistantWebView shows either a URL passed in the
 * intent or the "HomePage" meta-data page. The back button first leaves fullscreen video, then
 * lets the fragment navigate back, and otherwise needs a second press to exit. Pause, resume,
 * activity results and window focus are forwarded to the web view or fragment, and finish tears
 * the web view down first.
 */
package com.selvivel.assistant.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.selvivel.assistant.Id;
import com.selvivel.assistant.Layout;
import com.selvivel.assistant.Menus;
import com.selvivel.assistant.Strings;
import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.base.BaseActivity;
import com.selvivel.assistant.common.newversion.ApkManager;

public class WebViewActivity extends BaseActivity {
  /**
   * Built once when the class loads, so Core's instance must already exist by then.
   */
  private static final String exitConfirmMessage = Core.getInstance().getString(Strings.main_exit_confirm) + AppConfig.appName;
  boolean backPressedOnce = false;
  private WebViewFragment fragment;
  private AssistantWebView webView;

  /**
   * start passes a null URL and message id -1; a null or empty URL makes onCreate load the home
   * page.
   */
  public static Intent createIntent(Context context, String url, int messageId){
    Intent i = new Intent(context, WebViewActivity.class);
    // 附加数据
    i.putExtra("message_id", messageId);
    i.putExtra("loadUrl", url);
    return i;
  }

  public static void start(Context context) {
    startWithUrl(context, null, -1);
  }

  public static void startWithUrl(Context context, String url, int messageId) {
    context.startActivity(createIntent(context, url, messageId));
  }

  @Override
  public void finish() {
    // onCreate must have run, since webView is assigned there.
    webView.finish();
    super.finish();
  }

  // 实现再按一次退出
  @Override
  public void onBackPressed() {
    // 如果当前是全屏播放视频模式，则退出全屏
    if (webView.tryStopFullscreenPlayingVideo()) {
      return;
    }

    // A true result from the fragment means it handled the press.
    if (fragment.goBack()) {
      return;
    }

    // A second press while the flag is set finishes; the first press sets the flag, shows a toast
    // and posts ActivityClearBusyTask 2000 ms later on this thread's Handler.
    if (backPressedOnce) {
      finish();
    } else {
      backPressedOnce = true;
      Toast.makeText(this, exitConfirmMessage, Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(new ActivityClearBusyTask(this), 2000);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layout.activity_main);
    // The layout must declare a WebViewFragment under this id; a cast or null failure here stops
    // creation.
    fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(Id.fragment_main_webview);
    webView = fragment.getWebView();

    // 如果传了加载链接，那么会加载传过来的链接。
    String loadUrlParameter = getIntent().getStringExtra("loadUrl");
    if (!TextUtils.isEmpty(loadUrlParameter)) {
      fragment.loadUrl(loadUrlParameter);
    } else {
      // 加载首页
      fragment.loadUrl(MetaDataUtil.getString("HomePage"));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(Menus.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Every item reports true (consumed); only the exit item acts.
    if (id == Id.menu_exit) {
      finish();
    }
    return true;
  }

  @Override
  @SuppressLint("NewApi")
  protected void onPause() {
    webView.onPause();
    super.onPause();
  }

  @Override
  @SuppressLint("NewApi")
  protected void onResume() {
    // The version check runs on every resume, not just at launch.
    webView.onResume();
    super.onResume();
    // 检测新版本
    ApkManager.checkNewVersion(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Needed so a pending web file chooser receives the picked file.
    webView.webOnActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The fragment's controller is enabled only while this window has focus.
    fragment.setControllerEnabled(hasFocus);
  }
}
