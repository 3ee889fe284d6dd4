/*
 * Gives every NetInterceptor callback an empty body, so subclasses override only the hooks they
 * need.
 */
package co.valmetro.anynet;

import org.apache.http.Header;

public class NetInterceptorAdapter implements NetInterceptor {

	@Override
	public void onStart(NetRequest<? extends NetBean> request) {
		
	}

	@Override
	public void onFinish(NetRequest<? extends NetBean> request) {
		
	}
	
	@Override
	public void onAttach(NetRequest<? extends NetBean> request) {
		
	}

	@Override
	public void onBeforeDeliver(NetRequest<? extends NetBean> request,
			NetResult result, Object data, Header[] headers, String rawString) {
		
	}

	@Override
	public void onAfterDeliver(NetRequest<? extends NetBean> request,
			NetResult result, Object data, Header[] headers, String rawString) {
		
	}
	
	@Override
	public String filterResponse(NetRequest<? extends NetBean> request, String content) {
		// Returns the text unchanged, so this interceptor stays neutral in the filterResponse
		// chain, where each interceptor's output becomes the next one's input.
		return content;
	}

	@Override
	public void onFailure(NetRequest<? extends NetBean> request,
			NetResult result, Header[] headers, String rawString) {
		
	}

	@Override
	public void onSuccess(NetRequest<? extends NetBean> request,
			NetResult result, Object data, Header[] headers, String rawString) {
		
	}

}
