/*
 * Resolves the network cache directory once, when the class loads: a folder named net under the
 * storage cache root, created with its parents if missing.
 */
package com.selvivel.assistant.common.net;

import co.valmetro.cache.util.StorageUtils;

import com.selvivel.assistant.common.Core;

import java.io.File;

public class NetCacheDir {

  public static final File netDir;
  
  static {
    File cacheRoot = StorageUtils.getCacheDirectory(Core.getInstance().getApplicationContext());
    netDir = new File(cacheRoot, "net");
    if (!netDir.exists()) {
      netDir.mkdirs();
    }
  }
}
