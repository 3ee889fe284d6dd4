/*
 * Response handler that parses a JSON text response into a status object and a typed bean, then
 * delivers both through attached interceptors to subclass callbacks. The bean type comes from the
 * subclass's generic argument at construction. Interceptors join through the constructor,
 * NetClient filters or tryClaim, and are called in attach order at each stage. Cached text can
 * reach onData before the network result arrives.
 */
package co.valmetro.anynet;

import co.valmetro.anynet.async.http.AbstractResponseHandler;
import co.valmetro.anynet.async.http.RequestParams;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public abstract class NetRequest<T extends NetBean> extends
		AbstractResponseHandler implements CacheableRequest,
		InterceptorRegistrar {

	private String cacheKey = null;
	Type responseType = null;
	Object tag = null;
	private RequestParams requestParams = null;
	private String url = null;
	private int method = -1;
	List<NetInterceptor> interceptors = null;
	private CacheInterceptor cacheInterceptor = null;

	public NetRequest() {
		this(null, null);
	}

	public NetRequest(Object tag, NetInterceptor interceptor) {
		super("UTF-8");
		// Resolved once here; a subclass without a type argument fails at construction.
		responseType = resolveResponseType(this.getClass());
		// The list must exist before addInterceptor below, which adds to it.
		interceptors = new ArrayList<NetInterceptor>();
		this.addInterceptor(interceptor);
		this.tag = tag;
	}

	/**
	 * For example, class UserRequest extends NetRequest<UserBean> yields UserBean; the runtime
	 * class's direct superclass must be parameterized, and its first argument is taken.
	 */
	static Type resolveResponseType(Class<?> clazz) {
		Type superClass = clazz.getGenericSuperclass();
		if (superClass instanceof Class<?>) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superClass;
		return parameterized.getActualTypeArguments()[0];
	}

	@Override
	public String getCacheKey() {
		return cacheKey;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		onFinish(tag);
		if (interceptors != null) {
			for (NetInterceptor i : interceptors) {
				i.onFinish(this);
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		onStart(tag);
		if (interceptors != null) {
			for (NetInterceptor i : interceptors) {
				i.onStart(this);
			}
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String content) {
		// Each interceptor receives the previous one's output, so order matters.
		if (interceptors != null) {
			for (NetInterceptor i : interceptors) {
				content = i.filterResponse(this, content);
			}
		}

		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			List<Object> parsedObjects = null;
			try {
				// Expects a two-element JSON array: a NetResult, then the response bean.
				parsedObjects = JSON.parseArray(content, new Type[] {
						NetResult.class, responseType });
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A parse failure or a null first element delivers -100 with null data.
			if (parsedObjects == null || parsedObjects.get(0) == null) {
				deliverResult(
						new NetResult(-100,
								"JSON convert to Object error"), null, headers,
						content);
			} else {
				deliverResult((NetResult) parsedObjects.get(0),
						parsedObjects.get(1), headers, content);
			}
		} else {
			deliverResult(
					new NetResult(-103,
							"Unexpected response without content"), null,
					headers, content);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content,
			Throwable error) {
		// The message reads like "[404]" followed by the error's message.
		deliverResult(
				new NetResult(-200, "[" + statusCode + "]"
						+ error.getMessage()), null, headers, content);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		// The binary callbacks are final and defer to the superclass, so subclasses cannot
		// override them.
		super.onSuccess(statusCode, headers, binaryData);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		super.onFailure(statusCode, headers, binaryData, error);
	}

	public void onStart(Object tag) {}

	/**
	 * fetch response data.
	 * 
	 * @param data
	 *            Parsed data.
	 * @param tag
	 *            request tag
	 */
	public void onData(T data, Object tag){};

	/**
	 * success.
	 * 
	 * @param result
	 *            NetResult with success.
	 * @param data
	 *            data of response.
	 * @param tag
	 *            request tag
	 */
	public abstract void onSuccess(NetResult result, T data, Object tag);

	/**
	 * fail.
	 * 
	 * @param result
	 *            NetResult with failure.
	 * @param tag
	 *            request tag
	 */
	public abstract void onFailure(NetResult result, Object tag);

	public void onFinish(Object tag) {}

	final void deliverResult(NetResult result, Object data, Header[] headers,
			String content) {
		// Stays true for every result, including -100, -103 and -200, unless a FilterInterceptor
		// rejects it or the bean is invalid, so onSuccess can receive error codes with null data.
		boolean success = true;
		if (interceptors != null) {
			for (NetInterceptor i : interceptors) {
				i.onBeforeDeliver(this, result, data, headers, content);
			}
			// The first rejecting filter ends the check; later filters are not asked.
			for (NetInterceptor i : interceptors) {
				if (i instanceof FilterInterceptor
						&& !((FilterInterceptor) i).accepts(result)) {
					success = false;
					break;
				}
			}
		}

		if (success && data != null && !((NetBean) data).isValid()) {
			result = new NetResult(-300, "DATA_INVAILD");
			success = false;
		}

		// Interceptors see success before the subclass callback, so CacheInterceptor stores the
		// data first.
		if (success) {
			if (interceptors != null) {
				for (NetInterceptor i : interceptors) {
					i.onSuccess(this, result, data, headers, content);
				}
			}
			if (data == null) {
				onSuccess(result, null, tag);
			} else {
				onSuccess(result, (T) data, tag);
			}
		} else {
			if (interceptors != null) {
				for (NetInterceptor i : interceptors) {
					i.onFailure(this, result, headers, content);
				}
			}
			onFailure(result, tag);
		}

		// Runs on both paths, after the subclass callback.
		if (interceptors != null) {
			for (NetInterceptor i : interceptors) {
				i.onAfterDeliver(this, result, data, headers, content);
			}
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
	}

	public void addInterceptor(NetInterceptor interceptor) {
		// Null interceptors and ones already present (by equals) are ignored; onAttach runs
		// immediately, so a CacheInterceptor may call setCachedResponse during this call.
		if (interceptor != null && !interceptors.contains(interceptor)) {
			interceptors.add(interceptor);
			interceptor.onAttach(this);
		}
	}

	@Override
	/**
	 * Called by {@link NetClient} for each filter that accepts this request.
	 */
	public void addInterceptor(FilterInterceptor interceptor) {
		// The cast picks the NetInterceptor overload rather than recursing into this one.
		addInterceptor((NetInterceptor) interceptor);
	}

	@Override
	final public void setCachedResponse(String response) {
		// Parses the stored text as the response type and passes it to onData; null means a cache
		// miss.
		if (response != null) {
			T data = (T) JSON.parseObject(response, responseType);
			onData(data, tag);
		}
	}

	/**
	 * Get rights for execute given cache interceptor.
	 * 
	 * @param interceptor
	 *            cache interceptor to attach
	 * @param cacheKey
	 *            key of this request in the cache
	 * @return true if no cache interceptor was claimed before
	 */
	public boolean tryClaim(CacheInterceptor interceptor, String cacheKey) {
		// Only the first claim succeeds. The key is set before addInterceptor because onAttach
		// reads it for the cache lookup; later claims return false and keep the first key.
		boolean suc = (this.cacheInterceptor == null);
		if (suc) {
			this.cacheKey = cacheKey;
			this.cacheInterceptor = interceptor;
			this.addInterceptor(interceptor);
		}
		return suc;
	}

}
