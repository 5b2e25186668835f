/*
 * Callback that receives a ServiceResult plus an untyped data object, which the receiver has to
 * cast itself.
 */
package zalnemex.net.kobelco.base.volley.network.listener;

import zalnemex.net.kobelco.base.volley.network.ServiceResult;

public interface ServiceBackObjectListener {

	public void onServiceBackObject(ServiceResult result, Object data);

}
