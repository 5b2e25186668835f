/*
 * Binds NearbyActivity's title bar and map view by resource id, failing with the quoted field name
 * if either view is absent; unbind clears both fields so the activity stops holding those views.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class NearbyActivity$$ViewBinder<T extends NearbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.mapView = null;
  }
}
