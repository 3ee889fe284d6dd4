/*
 * Lets a client attach accepted filter interceptors to a response handler.
 */
package co.valmetro.anynet;

public interface InterceptorRegistrar {

	void addInterceptor(FilterInterceptor interceptor);
}
