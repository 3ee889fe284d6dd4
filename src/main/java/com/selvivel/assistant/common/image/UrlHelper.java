package com.selvivel.assistant.common.image;

import android.text.TextUtils;

public class UrlHelper {

  /**
   * Size suffixes of the resized images; nothing reads them yet.
   */
  private static final String[] sizeSuffixes = new String[] {
      "_tiny", "_small", "_middle"
  };
  
  public static String toSmallUrl(String url) {
    return toSizedUrl(url, "small");
  }
  
  // Routes uploaded images through the resizing service with the given size
  private static String toSizedUrl(String url, String size) {
    if (!TextUtils.isEmpty(url)) {
      // An already routed URL is unwrapped first, so resizing twice never nests one service URL
      // inside another.
      if (url.contains("imghost.example/dynamic/qq/getImg?size=")) {
        // Everything after "src=" becomes the new URL, so a source URL that itself holds "src="
        // would be cut at its first match.
        url = url.split("src=")[1];
      }
      
      // Only upload paths on the two hosts are routed; other URLs and empty input come back
      // unchanged.
      if (url.contains("imghost.example/upload") || url.contains("mirrorhost.example/upload")) {
        url = String.format("http://img0.imghost.example/dynamic/qq/getImg?size=%s&src=%s", size, url);
      }
    }
    
    return url;
  }
}
