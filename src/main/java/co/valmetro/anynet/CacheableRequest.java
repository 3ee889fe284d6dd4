/*
 * Lets a cache interceptor read a request's key and hand back stored text.
 */
package co.valmetro.anynet;

public interface CacheableRequest {

	String getCacheKey();
	
	void setCachedResponse(String response);
}
