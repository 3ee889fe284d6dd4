/*
 * Network filter that rewrites a JSON object response holding res and data into the array text
 * [res, data] before it is parsed, with null in place of a missing or JSON-null data. It accepts
 * only results whose code is at least NetApi.successCode, and only handlers that are NetRequest
 * instances. NetApi registers it as the client's first filter.
 */
package com.selvivel.assistant.common.net;

import co.valmetro.anynet.FilterInterceptor;
import co.valmetro.anynet.NetRequest;
import co.valmetro.anynet.NetResult;
import co.valmetro.anynet.async.http.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseParser extends FilterInterceptor {

  // Turns {"res": ..., "data": ...} into the array form [res, data]
  @Override
  public String filterResponse(NetRequest request, String rawResponse) {
    // Every failing call comes before the first append, so on any parse error the filter returns
    // an empty string, not the raw response.
    StringBuilder modifiedResponse = new StringBuilder();
    try {
      JSONObject root = new JSONObject(rawResponse);
      if (root != null) {
        // A missing res, or one that is not an object, throws here.
        JSONObject node = root.getJSONObject("res");
        Object value = root.opt("data");
        JSONObject data = null;
        // Catches JSON null, whose string form is "null", as well as a missing value, for which opt gives null.
        if (value == null || "null".equals(value.toString())) {
          data = null;
        } else {
          data = root.getJSONObject("data");
        }
        
        modifiedResponse.append("[");
        if (data != null) {
          modifiedResponse.append(node.toString());
          modifiedResponse.append(",");
          modifiedResponse.append(data.toString());
        } else {
          modifiedResponse.append(node.toString());
          modifiedResponse.append(", null");
        }
        modifiedResponse.append("]");
      }
      
    } catch (JSONException | RuntimeException e) {
      e.printStackTrace();
    }
    
    return modifiedResponse.toString();
  }
  
  @Override
  public boolean accepts(NetResult result) {
    // With successCode 0, codes 0 and 5 are accepted and -1 is not.
    return result.getCode() >= NetApi.successCode;
  }

  @Override
  public boolean accepts(ResponseHandler responseHandler) {
    return responseHandler instanceof NetRequest;
  }
}
