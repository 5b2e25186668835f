/*
 * On view creation, inflates the layout and requests the summary chart URL once. If the fragment
 * is still attached when the callback runs, it replaces the container's contents with a
 * StatisticsWebView for that URL; on failure it toasts the service description.
 */
package zalnemex.net.kobelco.form.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.form.model.ChartsModel;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.StatisticsWebView;

/**
 * 表单页签：显示汇总工作时长统计图（与FormActivity打开时相同）。切换条件在FormActivity中进行
 */
public class FormFragment extends Fragment {
    /**
     * A plain layout container that the chart web view is added into, rather than a WebView
     * itself.
     */
    private LinearLayout webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form, container, false);
        webView = (LinearLayout) view.findViewById(R.id.form_fragment_web);
        getDiagramUrl();
        return view;
    }

    private void getDiagramUrl() {
        // 汇总：s_type "1"，年、月、人员不限
        ServiceManager.getInstance().getFormService().getDiagramUrl("1", "", "", "", "", new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                // The response can arrive after the fragment is detached, when getActivity() would
                // be null and no web view could be built.
                if (!isAdded()) {
                    return;
                }
                if (serviceResult.isSuccess()) {
                    // The size parameters are appended with "&", so charts_url must already carry
                    // a query string; for example "...?id=5" becomes "...?id=5&h=100%&w=100%".
                    String url = ((ChartsModel) o).getData().getCharts_url() + "&h=100%&w=100%";
                    // Clearing first keeps a repeated response from stacking two charts.
                    webView.removeAllViews();
                    webView.addView(new StatisticsWebView().addView(getActivity(), url));
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }
}
