package com.selvivel.assistant.common.net;

import co.valmetro.anynet.FilterInterceptor;
import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;

import org.apache.http.Header;

/**
 * Filter that leaves successful responses to the base class and swallows failures.
 */
final class DefaultResponseHandler extends FilterInterceptor {

  @Override
  public void onSuccess(NetRequest request, NetResult result, Object data,
      Header[] headers, String rawResponse) {
    super.onSuccess(request, result, data, headers, rawResponse);
  }

  /**
   * Empty on purpose: failures passed here produce no further action from this filter.
   */
  @Override
  public void onFailure(NetRequest request, NetResult result, Header[] headers,
      String errorResponse) {
    
  }
  
}
