/*
 * Stores the inflater, container and context handed to onCreateView, so that subclasses can
 * inflate and bind their layout with initBaseContentView. A subclass must call super.onCreateView
 * before initBaseContentView; otherwise the stored inflater is still null.
 */
package zalnemex.net.kobelco.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseFragment extends Fragment implements  View.OnClickListener {

	protected LayoutInflater inflater;
	protected ViewGroup container;
	public Context mContext;

	protected View baseView;//布局文件
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container=container;
		mContext = getActivity();
		Log.d(getClass().getSimpleName(), " -> onCreateView");
		// Returns Fragment's default view; subclasses supply their own through
		// initBaseContentView.
		return super.onCreateView(inflater, container, savedInstanceState);
		
	}
	
	public View initBaseContentView(int resId){
		// Inflated against the stored container with attachToRoot false, so the fragment manager
		// attaches the view itself.
		baseView = this.inflater.inflate(resId, container,false);
		ButterKnife.bind(this,baseView);
		return baseView;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
