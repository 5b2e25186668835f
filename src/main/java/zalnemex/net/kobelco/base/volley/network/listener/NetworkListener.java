/*
 * Callback that receives a request's CommonResult together with an untyped data object, which the
 * receiver must cast.
 */
package zalnemex.net.kobelco.base.volley.network.listener;

import zalnemex.net.kobelco.base.volley.network.model.CommonResult;

public interface NetworkListener {
	public void onResponse(CommonResult result, Object data);
}
