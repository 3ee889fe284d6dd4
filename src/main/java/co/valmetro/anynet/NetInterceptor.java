/*
 * Callbacks a NetRequest makes around one request: onAttach when the interceptor is added,
 * onStart, filterResponse on text responses, then onBeforeDeliver, onSuccess or onFailure,
 * onAfterDeliver, and onFinish. filterResponse must return the text that is passed on to the next
 * interceptor.
 */
package co.valmetro.anynet;

import org.apache.http.Header;

public interface NetInterceptor {

	void onStart(NetRequest<? extends NetBean> request);

	void onFinish(NetRequest<? extends NetBean> request);
	
	void onSuccess(NetRequest<? extends NetBean> request, NetResult result,
			Object data, Header[] headers, String rawString);
	
	void onFailure(NetRequest<? extends NetBean> request, NetResult result,
			Header[] headers, String rawString);

	void onAttach(NetRequest<? extends NetBean> request);
	
	void onBeforeDeliver(NetRequest<? extends NetBean> request,
			NetResult result, Object data, Header[] headers, String rawString);

	void onAfterDeliver(NetRequest<? extends NetBean> request,
			NetResult result, Object data, Header[] headers, String rawString);

	String filterResponse(NetRequest<? extends NetBean> request, String content);
}
