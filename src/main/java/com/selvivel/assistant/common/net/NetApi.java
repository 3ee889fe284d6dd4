/*
 * Static entry point for the app's HTTP calls. Loading the class builds one shared NetClient from
 * manifest meta-data and the generated user agent, with the JSON parser and default handler
 * filters. It then builds an expiring memory cache, an expiring disk cache under
 * NetCacheDir.netDir and a two-level cache over both, each wrapped in a CacheInterceptor. Each
 * query method hands its request to the client and then attaches a ResponseLogger;
 * queryWelcomeImage first offers its request to the disk cache interceptor under a fixed key. Core
 * must already hold the application context when this class first loads.
 */
package com.selvivel.assistant.common.net;

import android.util.Log;

import co.valmetro.anynet.CacheInterceptor;
import co.valmetro.anynet.NetBean;
import co.valmetro.anynet.NetClient;
import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.async.http.FileAsyncHttpResponseHandler;
import co.valmetro.anynet.async.http.RequestParams;
import co.valmetro.anynet.cache.ExpiringDiskCache;
import co.valmetro.anynet.cache.ExpiringMemoryCache;
import co.valmetro.anynet.cache.LimitedDiskCache;
import co.valmetro.anynet.cache.LimitedMemoryCache;
import co.valmetro.anynet.cache.TwoLevelCache;
import co.valmetro.cache.KeyValueStore;
import co.valmetro.cache.disk.DiskCache;
import co.valmetro.cache.memory.MemoryCache;

import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.entity.MessageList;
import com.selvivel.assistant.common.entity.Version;
import com.selvivel.assistant.common.entity.WelcomeImage;

import java.util.Date;

public class NetApi {

  /**
   * Lowest result code JsonResponseParser accepts; package-private so the parser can read it.
   */
  static int successCode = 0;
  
  /**
   * 80 is the default passed to MetaDataUtil.getInt when no UserAgentPort entry is found.
   */
  private static final int userAgentPort = MetaDataUtil.getInt("UserAgentPort", 80);
  private static final String userAgentHome = MetaDataUtil.getString("UserAgentHome");
  /**
   * Static fields initialize in textual order, so these three are set before the static block
   * calls createClient.
   */
  private static final String userAgentString = UserAgent.getUserAgent();
  
  protected static NetClient netClient;
  
  private static MemoryCache<String, String> memoryCache;
  private static DiskCache<String, String> diskCache;
  private static KeyValueStore<String, String> memoryAndDiskCache;

  protected static CacheInterceptor memoryFetcher;
  protected static CacheInterceptor diskFetcher;
  protected static CacheInterceptor memoryAndDiskFetcher;
  
  static {
    Log.i("log_net", userAgentString);
    
    // The client is built before the caches; the first touch of NetCacheDir inside initCaches
    // creates the cache directory.
    createClient();
    initCaches();
  }
  
  /**
   * Returns the same disk cache instance that diskFetcher and the two-level cache wrap.
   */
  public static KeyValueStore<String, String> getDiskCache() {
    return diskCache;
  }
  
  /**
   * Each call adds a new ResponseLogger, which logs the raw response before delivery.
   */
  public static void attachDefaultHandler(NetRequest<? extends NetBean> request) {
    request.addInterceptor(new ResponseLogger());
  }
  
  // API here
  
  public static void queryWelcomeImage(Object tag, NetRequest<WelcomeImage> request) {
    // The key is fixed, so every welcome image request is offered to the disk cache under the same
    // entry.
    request.tryClaim(diskFetcher, "net_cache_welcome_image");
    netClient.request(tag, "gw/assistant/queryShanping.json", request);
    attachDefaultHandler(request);
  }
  
  public static void queryMessages(Object tag,
      NetRequest<MessageList> request, long beginTime, long endTime) {
    // The log below reads beginTime and endTime as epoch milliseconds, as new Date(long) does.
    RequestParams params = new RequestParams(
        "beginTime", beginTime,
        "endTime", endTime);
    netClient.request(tag, "gw/assistant/queryMsg.json", params, request);
    Log.i("log_net", String.format("beginTime:%s, endTime:%s",
        new Date(beginTime), new Date(endTime)));
    attachDefaultHandler(request);
  }
  
  public static void downloadFile(String filename,
      FileAsyncHttpResponseHandler responseHandler) {
    // The file name is passed as both of the first two arguments, just as queryVersion passes its
    // path twice.
    netClient.download(filename, filename, responseHandler);
  }
  
  public static void queryVersion(NetRequest<Version> request) {
    // With no caller tag, the path itself is passed as the tag, in the argument position where the
    // other queries put theirs.
    netClient.request("gw/assistant/version/query.json",
        "gw/assistant/version/query.json", request);
    attachDefaultHandler(request);
  }
  
  // private stuff
  
  private static void createClient() {
    // The base URL comes from the UserAgentHome meta-data, so the query paths above are relative
    // to it.
    netClient = new NetClient.Builder(Core.getInstance().getApplicationContext())
        .setBaseUrl(userAgentHome)
        .setPersistentCookies(true)
        .setPort(userAgentPort)
        .setUserAgent(userAgentString)
        .addFilter(new JsonResponseParser())
        .addFilter(new DefaultResponseHandler())
        .build();
  }
  
  private static void initCaches() {
    // The memory layer's limit is 1048576, which is 1024 × 1024; the disk layer's limit below is
    // ten times that.
    memoryCache = new ExpiringMemoryCache<String, String>(
        new LimitedMemoryCache<String, String>(1048576), 6000);
    memoryFetcher = new CacheInterceptor(memoryCache);
    
    diskCache = new ExpiringDiskCache<String, String>(
        new LimitedDiskCache(NetCacheDir.netDir, 10485760),
        31536000);
    diskFetcher = new CacheInterceptor(diskCache);
    
    // Built over the same two instances as memoryFetcher and diskFetcher, not over new caches.
    memoryAndDiskCache = new TwoLevelCache<String, String>(memoryCache, diskCache);
    memoryAndDiskFetcher = new CacheInterceptor(memoryAndDiskCache);
  }
}
