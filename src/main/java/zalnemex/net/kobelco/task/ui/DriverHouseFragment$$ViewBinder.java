/*
 * Looks up each widget of the driver-house layout by its resource id and stores it in the matching
 * package-visible field of a DriverHouseFragment, then clears those fields again on unbind. The
 * fragment's onCreateView calls ButterKnife.bind(this, view), which runs bind. Its onDestroyView
 * calls ButterKnife.unbind(this), which runs unbind. The fields are therefore non-null only
 * between those two calls, which is why the fragment's toScroll checks driverHouseListView for
 * null before using it.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type parameter lets one binder serve DriverHouseFragment and any subclass, since it only
 * touches fields declared on DriverHouseFragment.
 */
public class DriverHouseFragment$$ViewBinder<T extends DriverHouseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: if an id is missing from the inflated layout, Butter Knife
   * throws and none of the later fields are assigned, so a new field here needs its view in the
   * layout too.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the cast result is kept on the target.
    View view;
    // The third argument is only the description used in Butter Knife's error message. The
    // resource id and the field name differ here, so renaming either side means editing this pair
    // of lines and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.checkDetailList, "field 'driverHouseListView'");
    // castView converts to the field's declared type, a ListView here, so a layout that puts
    // another widget type under this id fails at bind time rather than later in the fragment.
    target.driverHouseListView = finder.castView(view, R.id.checkDetailList, "field 'driverHouseListView'");
    view = finder.findRequiredView(source, R.id.imageone, "field 'imageone'");
    target.imageone = finder.castView(view, R.id.imageone, "field 'imageone'");
    view = finder.findRequiredView(source, R.id.hideView, "field 'hideView'");
    target.hideView = finder.castView(view, R.id.hideView, "field 'hideView'");
    // The ScrollView id is bound to mScrollView; the fragment scrolls it to the top of a list row
    // in toScroll and scrollOnui.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'");
    target.bigCategory = finder.castView(view, R.id.bigCategory, "field 'bigCategory'");
    // workTime and valPuel are the EditTexts the fragment limits to one digit after the point and
    // stores under small category ids 13 and 14.
    view = finder.findRequiredView(source, R.id.work_time, "field 'workTime'");
    target.workTime = finder.castView(view, R.id.work_time, "field 'workTime'");
    view = finder.findRequiredView(source, R.id.val_puel, "field 'valPuel'");
    target.valPuel = finder.castView(view, R.id.val_puel, "field 'valPuel'");
    // The RadioGroup is bound here and its two buttons at the end of this method as separate
    // fields; the fragment listens on the group but disables the buttons one by one in read-only
    // mode.
    view = finder.findRequiredView(source, R.id.guiling_radio, "field 'guilingRadio'");
    target.guilingRadio = finder.castView(view, R.id.guiling_radio, "field 'guilingRadio'");
    // one to six are the inputs the fragment allows three digits after the point, stored under
    // small category ids 21 to 26.
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = finder.castView(view, R.id.two, "field 'two'");
    view = finder.findRequiredView(source, R.id.three, "field 'three'");
    target.three = finder.castView(view, R.id.three, "field 'three'");
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
    view = finder.findRequiredView(source, R.id.six, "field 'six'");
    target.six = finder.castView(view, R.id.six, "field 'six'");
    view = finder.findRequiredView(source, R.id.hh, "field 'hh'");
    target.hh = finder.castView(view, R.id.hh, "field 'hh'");
    view = finder.findRequiredView(source, R.id.hl, "field 'hl'");
    target.hl = finder.castView(view, R.id.hl, "field 'hl'");
    view = finder.findRequiredView(source, R.id.sh, "field 'sh'");
    target.sh = finder.castView(view, R.id.sh, "field 'sh'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.kpa, "field 'kpa'");
    target.kpa = finder.castView(view, R.id.kpa, "field 'kpa'");
    view = finder.findRequiredView(source, R.id.mpa, "field 'mpa'");
    target.mpa = finder.castView(view, R.id.mpa, "field 'mpa'");
    view = finder.findRequiredView(source, R.id.mm3, "field 'mm3'");
    target.mm3 = finder.castView(view, R.id.mm3, "field 'mm3'");
    // From here the ids come in pairs: a jizhun TextView, which the fragment fills from the
    // server's base list, and a shice EditText the user types into, saved under the next small
    // category id.
    view = finder.findRequiredView(source, R.id.onejizhun, "field 'onejizhun'");
    target.onejizhun = finder.castView(view, R.id.onejizhun, "field 'onejizhun'");
    view = finder.findRequiredView(source, R.id.oneshice, "field 'oneshice'");
    target.oneshice = finder.castView(view, R.id.oneshice, "field 'oneshice'");
    view = finder.findRequiredView(source, R.id.twojizhun, "field 'twojizhun'");
    target.twojizhun = finder.castView(view, R.id.twojizhun, "field 'twojizhun'");
    view = finder.findRequiredView(source, R.id.twoshice, "field 'twoshice'");
    target.twoshice = finder.castView(view, R.id.twoshice, "field 'twoshice'");
    view = finder.findRequiredView(source, R.id.rightonejizhun, "field 'rightonejizhun'");
    target.rightonejizhun = finder.castView(view, R.id.rightonejizhun, "field 'rightonejizhun'");
    view = finder.findRequiredView(source, R.id.rightoneshice, "field 'rightoneshice'");
    target.rightoneshice = finder.castView(view, R.id.rightoneshice, "field 'rightoneshice'");
    view = finder.findRequiredView(source, R.id.righttwojizhun, "field 'righttwojizhun'");
    target.righttwojizhun = finder.castView(view, R.id.righttwojizhun, "field 'righttwojizhun'");
    view = finder.findRequiredView(source, R.id.righttwoshice, "field 'righttwoshice'");
    target.righttwoshice = finder.castView(view, R.id.righttwoshice, "field 'righttwoshice'");
    view = finder.findRequiredView(source, R.id.left_jizhun, "field 'leftJizhun'");
    target.leftJizhun = finder.castView(view, R.id.left_jizhun, "field 'leftJizhun'");
    view = finder.findRequiredView(source, R.id.left_shice, "field 'leftShice'");
    target.leftShice = finder.castView(view, R.id.left_shice, "field 'leftShice'");
    view = finder.findRequiredView(source, R.id.right_jizhun, "field 'rightJizhun'");
    target.rightJizhun = finder.castView(view, R.id.right_jizhun, "field 'rightJizhun'");
    view = finder.findRequiredView(source, R.id.right_shice, "field 'rightShice'");
    target.rightShice = finder.castView(view, R.id.right_shice, "field 'rightShice'");
    view = finder.findRequiredView(source, R.id.up_jizhun, "field 'upJizhun'");
    target.upJizhun = finder.castView(view, R.id.up_jizhun, "field 'upJizhun'");
    view = finder.findRequiredView(source, R.id.up_shice, "field 'upShice'");
    target.upShice = finder.castView(view, R.id.up_shice, "field 'upShice'");
    view = finder.findRequiredView(source, R.id.down_jizhun, "field 'downJizhun'");
    target.downJizhun = finder.castView(view, R.id.down_jizhun, "field 'downJizhun'");
    view = finder.findRequiredView(source, R.id.down_shice, "field 'downShice'");
    target.downShice = finder.castView(view, R.id.down_shice, "field 'downShice'");
    // The id and the field both keep the spelling recycle_jizuhn / recycleJizuhn, so any lookup by
    // name must use it as written.
    view = finder.findRequiredView(source, R.id.recycle_jizuhn, "field 'recycleJizuhn'");
    target.recycleJizuhn = finder.castView(view, R.id.recycle_jizuhn, "field 'recycleJizuhn'");
    view = finder.findRequiredView(source, R.id.recycle_shice, "field 'recycleShice'");
    target.recycleShice = finder.castView(view, R.id.recycle_shice, "field 'recycleShice'");
    view = finder.findRequiredView(source, R.id.waishen_jizhun, "field 'waishenJizhun'");
    target.waishenJizhun = finder.castView(view, R.id.waishen_jizhun, "field 'waishenJizhun'");
    view = finder.findRequiredView(source, R.id.waishen_shice, "field 'waishenShice'");
    target.waishenShice = finder.castView(view, R.id.waishen_shice, "field 'waishenShice'");
    view = finder.findRequiredView(source, R.id.wadou_jizhun, "field 'wadouJizhun'");
    target.wadouJizhun = finder.castView(view, R.id.wadou_jizhun, "field 'wadouJizhun'");
    view = finder.findRequiredView(source, R.id.wadou_shice, "field 'wadouShice'");
    target.wadouShice = finder.castView(view, R.id.wadou_shice, "field 'wadouShice'");
    view = finder.findRequiredView(source, R.id.waiyang_jizhun, "field 'waiyangJizhun'");
    target.waiyangJizhun = finder.castView(view, R.id.waiyang_jizhun, "field 'waiyangJizhun'");
    view = finder.findRequiredView(source, R.id.waiyang_shice, "field 'waiyangShice'");
    target.waiyangShice = finder.castView(view, R.id.waiyang_shice, "field 'waiyangShice'");
    view = finder.findRequiredView(source, R.id.guiling_no, "field 'guilingNo'");
    target.guilingNo = finder.castView(view, R.id.guiling_no, "field 'guilingNo'");
    view = finder.findRequiredView(source, R.id.guiling_yes, "field 'guilingYes'");
    target.guilingYes = finder.castView(view, R.id.guiling_yes, "field 'guilingYes'");
  }

  /**
   * Sets each field that bind assigned back to null, so the fragment holds no views after
   * onDestroyView; listeners the fragment set on those views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.driverHouseListView = null;
    target.imageone = null;
    target.hideView = null;
    target.mScrollView = null;
    target.bigCategory = null;
    target.workTime = null;
    target.valPuel = null;
    target.guilingRadio = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.hh = null;
    target.hl = null;
    target.sh = null;
    target.sl = null;
    target.kpa = null;
    target.mpa = null;
    target.mm3 = null;
    target.onejizhun = null;
    target.oneshice = null;
    target.twojizhun = null;
    target.twoshice = null;
    target.rightonejizhun = null;
    target.rightoneshice = null;
    target.righttwojizhun = null;
    target.righttwoshice = null;
    target.leftJizhun = null;
    target.leftShice = null;
    target.rightJizhun = null;
    target.rightShice = null;
    target.upJizhun = null;
    target.upShice = null;
    target.downJizhun = null;
    target.downShice = null;
    target.recycleJizuhn = null;
    target.recycleShice = null;
    target.waishenJizhun = null;
    target.waishenShice = null;
    target.wadouJizhun = null;
    target.wadouShice = null;
    target.waiyangJizhun = null;
    target.waiyangShice = null;
    target.guilingNo = null;
    target.guilingYes = null;
  }
}
