/*
 * Serves and fills a string cache for cacheable requests. When attached, it looks up the request's
 * cache key and hands any hit to setCachedResponse. After a delivered success with non-null data,
 * it stores that data as JSON under the same key.
 */
package co.valmetro.anynet;

import co.valmetro.cache.KeyValueStore;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

public class CacheInterceptor extends NetInterceptorAdapter {

	protected KeyValueStore<String, String> cache = null;

	public CacheInterceptor(KeyValueStore<String, String> cache) {
		this.cache = cache;
	}

	@Override
	public void onAttach(NetRequest<? extends NetBean> request) {
		if (cache != null && request instanceof CacheableRequest) {
			String rawResult = cache.get(request.getCacheKey());
			if (rawResult != null) {
				request.setCachedResponse(rawResult);
			}
		}
	}

	@Override
	public void onSuccess(NetRequest<? extends NetBean> request,
			NetResult result, Object data, Header[] headers, String rawString) {
		if (cache != null && data != null && request instanceof CacheableRequest) {
			String jsonStr = JSON.toJSONString(data);
			cache.put(request.getCacheKey(), jsonStr);
		}
	}

}
