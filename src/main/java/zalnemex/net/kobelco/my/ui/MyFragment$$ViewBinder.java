/*
 * Connects MyFragment's view fields to the views of its layout for ButterKnife. bind looks up each
 * view by id under source, casts it to the field's type and writes it straight into the target's
 * field. unbind sets the same thirteen fields back to null. The two methods must stay in step, so
 * a field added to one needs the same handling in the other.
 */
package zalnemex.net.kobelco.my.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.CircleImageView;

/**
 * Generated binder that fills the views of MyFragment.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup before its cast.
    View view;
    // findRequiredView fails when the id is absent from the layout and names the field in its
    // message, so every view here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    // castView fails in the same way when the found view's class does not match the field type.
    target.headIv = (CircleImageView) finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = (TextView) finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.change_pwd_rl, "field 'changePwdRl'");
    target.changePwdRl = (RelativeLayout) finder.castView(view, R.id.change_pwd_rl, "field 'changePwdRl'");
    view = finder.findRequiredView(source, R.id.change_phone_rl, "field 'changePhoneRl'");
    target.changePhoneRl = (RelativeLayout) finder.castView(view, R.id.change_phone_rl, "field 'changePhoneRl'");
    view = finder.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheRl'");
    target.clearCacheRl = (RelativeLayout) finder.castView(view, R.id.clear_cache_rl, "field 'clearCacheRl'");
    view = finder.findRequiredView(source, R.id.update_rl, "field 'updateRl'");
    target.updateRl = (RelativeLayout) finder.castView(view, R.id.update_rl, "field 'updateRl'");
    view = finder.findRequiredView(source, R.id.about_kobelco_rl, "field 'aboutKobelcoRl'");
    target.aboutKobelcoRl = (RelativeLayout) finder.castView(view, R.id.about_kobelco_rl, "field 'aboutKobelcoRl'");
    view = finder.findRequiredView(source, R.id.gesture_pwd_tv, "field 'gesturePwdTv'");
    target.gesturePwdTv = (TextView) finder.castView(view, R.id.gesture_pwd_tv, "field 'gesturePwdTv'");
    view = finder.findRequiredView(source, R.id.gesture_pwd_rl, "field 'gesturePwdRl'");
    target.gesturePwdRl = (RelativeLayout) finder.castView(view, R.id.gesture_pwd_rl, "field 'gesturePwdRl'");
    view = finder.findRequiredView(source, R.id.exit_login_btn, "field 'exitLoginBtn'");
    target.exitLoginBtn = (Button) finder.castView(view, R.id.exit_login_btn, "field 'exitLoginBtn'");
    view = finder.findRequiredView(source, R.id.fuwuxieyi1, "field 'fuwuxieyi1'");
    target.fuwuxieyi1 = (RelativeLayout) finder.castView(view, R.id.fuwuxieyi1, "field 'fuwuxieyi1'");
    view = finder.findRequiredView(source, R.id.yinsizhengce1, "field 'yinsizhengce1'");
    target.yinsizhengce1 = (RelativeLayout) finder.castView(view, R.id.yinsizhengce1, "field 'yinsizhengce1'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = (TextView) finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field lets the fragment drop its view hierarchy once unbound; any use of these
    // fields after unbind sees null.
    target.headIv = null;
    target.userNameTv = null;
    target.changePwdRl = null;
    target.changePhoneRl = null;
    target.clearCacheRl = null;
    target.updateRl = null;
    target.aboutKobelcoRl = null;
    target.gesturePwdTv = null;
    target.gesturePwdRl = null;
    target.exitLoginBtn = null;
    target.fuwuxieyi1 = null;
    target.yinsizhengce1 = null;
    target.phoneNumberTv = null;
  }
}
