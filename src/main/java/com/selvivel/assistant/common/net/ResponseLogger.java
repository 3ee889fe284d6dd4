/*
 * Interceptor that NetApi attaches to each query request to write the raw response text to the log
 * before delivery, then passes on to the adapter's default behavior.
 */
package com.selvivel.assistant.common.net;

import android.util.Log;

import co.valmetro.anynet.NetInterceptorAdapter;
import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;

import org.apache.http.Header;

final class ResponseLogger extends NetInterceptorAdapter {
  
  @Override
  public void onBeforeDeliver(NetRequest request, NetResult result,
      Object data, Header[] headers, String rawResponse) {
    Log.i("log_net", "=================== Respose ======================");
    // Log.i needs a non-null message, so a null response is logged as NULL.
    Log.i("log_net", rawResponse == null ? "NULL" : rawResponse);
    Log.i("log_net", "================= Happy Ending ===================");
    
    super.onBeforeDeliver(request, result, data, headers, rawResponse);
  }
}
