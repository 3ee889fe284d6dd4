/*
 * WebView subclass that keeps its own back and forward URL stacks and uses them instead of the
 * native history for canGoBack, canGoForward and the back key. Every constructor path ends in
 * setUpWebView. That configures JavaScript, DOM storage, app cache, database and geolocation
 * storage, and installs the chrome client, web client and download listener. loadUrl, goBack and
 * goForward funnel through onLoadUrl, which records mCurrentUrl and notifies the DownloadCallback.
 * Scroll direction goes to the ScrollCallback. File-chooser results and cache cleanup must be
 * driven by the hosting activity.
 */
package com.selvivel.assistant.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;

import com.selvivel.assistant.common.webview.callback.DownloadCallback;
import com.selvivel.assistant.common.webview.callback.ScrollCallback;

import java.io.File;
import java.util.LinkedList;

@SuppressLint("NewApi")
public class AssistantWebView extends WebView{
	DownloadCallback mDownloadCallback;
	private ScrollCallback mScrollCallback;
	
	private AssistantChromeClient mChromeClient;
	
	Context mContext;
	FragmentActivity mActivity;
	
	public AssistantWebView(Context context) {
		this(context, null);
	}

	public AssistantWebView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}

	/**
	 * mActivity stays null unless the context is a FragmentActivity; clearWebViewCache
	 * dereferences it inside its try block.
	 */
	public AssistantWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		if (context instanceof FragmentActivity) {
			mActivity = (FragmentActivity) context;
		}
		setUpWebView();
	}
	

	public AssistantWebView(FragmentActivity context) {
		this(context, null);
		mActivity = context;
	}
	
	/**
	 * Stacks with the newest entry last; they are package-private, so other classes in this
	 * package can push onto them.
	 */
	LinkedList<String> backUrls = new LinkedList<String>();
	String mCurrentUrl;
	LinkedList<String> forwardUrls = new LinkedList<String>();
	
	
	/**
	 * 在加载链接或者前进、后退时调用
	 */
	private void onLoadUrl(String url){
		// Every navigation path ends here, so mCurrentUrl and the callback always reflect the URL
		// just requested.
		mCurrentUrl = url;
		if(mDownloadCallback != null){
			mDownloadCallback.onPageLoaded(url);
		}
	}
	
	private void printBackForwardList(WebBackForwardList backForwardList){
		System.out.println("===================== backForwardList");
		for (int i = 0; i < backForwardList.getSize(); i++) {
			System.out.println(backForwardList.getItemAtIndex(i).getUrl());
		}
		System.out.println("===================== backForwardList end");
	}
	
	private void printCacheUrls(){
		System.out.println("========================");
		System.out.println("backUrls: ");
		for (String url: backUrls) {
			System.out.println(url);
		}
		System.out.println("forwardUrls: ");
		for (String url: forwardUrls) {
			System.out.println(url);
		}
		System.out.println("mCurrentUrl: " + mCurrentUrl);
		System.out.println("========================");
	}
	
	@Override
	public boolean canGoBack() {
		// Uses the custom stack only, not the native WebView history.
		return backUrls.size() > 0;
	}
	
	@Override
	public boolean canGoForward() {
		return forwardUrls.size() > 0;
	}
	
	@Override
	public void goBack() {
		// Precondition: backUrls is non-empty, since removeLast throws on an empty list. Example:
		// back [A,B], current C leads to forward [...,C] and target B. If native history's
		// previous entry is B, native goBack keeps history aligned; otherwise B is loaded fresh.
		forwardUrls.add(mCurrentUrl);
		String url = backUrls.removeLast();
		WebBackForwardList backForwardList = copyBackForwardList();
		int currentIndex = backForwardList.getCurrentIndex();
		if(currentIndex >0 && backForwardList.getItemAtIndex(currentIndex-1).getUrl().equals(url)){
			super.goBack();
			onLoadUrl(url);
		}else{
			loadUrl(url);
		}
	}
	
	@Override
	public void goForward() {
		// Mirror of goBack: the current URL moves onto backUrls, and the last forward URL is
		// reused natively when it matches the next native entry, else reloaded.
		backUrls.add(mCurrentUrl);
		String url = forwardUrls.removeLast();
		WebBackForwardList backForwardList = copyBackForwardList();
		int currentIndex = backForwardList.getCurrentIndex();
		if(currentIndex < backForwardList.getSize()-1 && backForwardList.getItemAtIndex(currentIndex+1).getUrl().equals(url)){
			super.goForward();
			onLoadUrl(url);
		}else{
			loadUrl(url);
		}
	}
	
	@Override
	public void loadUrl(String url) {
		Log.i("web_view", "loadUrl: " + url);
		super.loadUrl(url);
		// Notified after super.loadUrl starts the request, not when the page finishes.
		onLoadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean done = false;

		// The back key is consumed only while the custom back stack is non-empty; otherwise
		// default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
			goBack();
			done = true;
		} else {
			done = super.onKeyDown(keyCode, event);
		}
		return done;
	}

	/**
	 * 设置滚动回调
	 */
	public void setScrollCallback(ScrollCallback mScrollCallback) {
		this.mScrollCallback = mScrollCallback;
	}

	/**
	 * 设置链接加载回调
	 */
	public void setDownloadCallback(DownloadCallback mDownloadCallback) {
		this.mDownloadCallback = mDownloadCallback;
	}
	
	// 根据滚动方向通知回调
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(mScrollCallback != null){
			// The delta keeps its sign: scrolling from 250 to 300 gives onScrollDown(50), and from
			// 300 to 250 gives onScrollUp(-50). Equal vertical positions notify nothing.
			if(t > oldt){
				mScrollCallback.onScrollDown(t - oldt);
			}else if(t < oldt){
				mScrollCallback.onScrollUp(t - oldt);
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	private String mAppCacheDir;
	private String mDatabaseDir;
	
	private void setUpWebView(){
		setupNormalConfig();
		setupWebChromeClient();
		setupWebViewClient();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupNormalConfig(){
		WebSettings webSettings = this.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		// 缩放至屏幕的大小
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		// 设置AppCache缓存
		webSettings.setAppCacheEnabled(true);
		// Stored in a field because clearWebViewCache deletes this directory later.
		mAppCacheDir = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(mAppCacheDir);
		Log.i("web_view", "**************** cache dir: "+mAppCacheDir);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式
		// 缓存上限20M
		webSettings.setAppCacheMaxSize(20 * 1024 * 1024L);
		
		// 允许访问文件
		webSettings.setAllowFileAccess(true);
	
		webSettings.setDatabaseEnabled(true);// 启用数据库
		mDatabaseDir = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(mDatabaseDir);
		Log.i("web_view", "**************** database dir: "+mDatabaseDir);
		
		webSettings.setGeolocationEnabled(true);
		// Geolocation data shares the database directory, so clearWebViewCache removes it too.
		webSettings.setGeolocationDatabasePath(mDatabaseDir);
		webSettings.setPluginState(PluginState.ON);
		
		webSettings.setRenderPriority(RenderPriority.HIGH);// 设置渲染优先级
		
		
        // 支持通过JS打开新窗口  
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
	}
	
	private void setupWebChromeClient(){
		mChromeClient = new AssistantChromeClient(this);
		setWebChromeClient(mChromeClient);
	}
	
	private void setupWebViewClient(){
		setWebViewClient(new AssistantWebViewClient(this));
		setDownloadListener(new AssistantDownloadListener(this));
	}
	
	
	/**
	 * If video is playing fullscreen, try to stop it and return true or else return false.
	 */
	public boolean tryStopFullscreenPlayingVideo(){
		if(mChromeClient.hasCustomView()){
			mChromeClient.onHideCustomView();
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 本方法需要在Activity的onActivityResult中调用才有效
	 */
	public void webOnActivityResult(int requestCode, int resultCode, Intent data){
		// 文件选择的请求码
        if (requestCode == 2014) {
            // Only request code 2014 is handled, and only while a chooser callback is pending.
            if (null == mChromeClient || null == mChromeClient.fileChooserCallback){
                return;
            }
            // A cancelled result or missing data yields null; the callback is then cleared so it
            // answers only once.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mChromeClient.fileChooserCallback.onReceiveValue(result);
            mChromeClient.fileChooserCallback = null;
        }
	}
	
	
	public void clearWebViewCache(){  
          
        try {
			// Errors from deleting these databases are caught and printed so the directory cleanup
			// below still runs.
			mActivity.deleteDatabase("webview.db");
			mActivity.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}  
  
        File appCacheDir = new File(mAppCacheDir);
        Log.i("web_view", "appCacheDir path="+appCacheDir.getAbsolutePath());
  
        File webviewCacheDir = new File(mDatabaseDir);
        Log.i("web_view", "webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
  
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
  
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
        
        // After the files are gone, WebView's own cache (including disk files), history and form
        // data are cleared.
        clearCache(true);
        clearHistory();
  
        clearFormData();
    }  
  
    /**
     * Depth-first recursion: children go first, because File.delete does not remove a non-empty
     * directory; a missing path is only logged.
     */
    public void deleteFile(File dir) {  
        Log.i("web_view","delete file path=" +dir.getAbsolutePath());  
        if (dir.exists()) {  
              
            if (dir.isFile()) {  
                dir.delete();  
            } else if (dir.isDirectory()) {  
                File[] files = dir.listFiles();  
                for (int i = 0; i < files.length; i++) {  
                    deleteFile(files[i]);  
                }  
            }  
            dir.delete();  
        }else{
        	Log.e("web_view","delete file no exists "+dir.getAbsolutePath());  
        }
          
    }
    
    public void finish(){
    	// Runs teardown in order: leave fullscreen video, wipe storage, then load about:blank,
    	// which through loadUrl also notifies the DownloadCallback.
    	mChromeClient.onHideCustomView();
    	clearWebViewCache();
    	loadUrl("about:blank");
    }

	public AssistantChromeClient getChromeClient() {
		return mChromeClient;
	}
}
