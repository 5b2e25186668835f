/*
 * Renders the main equipment list. Each vehicle row shows identity, client and phone, daily and
 * total hours, last message and position times, location text, lock state and an alarm icon. Each
 * row has three touch paths. The phone area requests CALL_PHONE through PermissionsTool and then
 * confirms the call in MyCallDialog. The location text confirms and then opens an external map app
 * at the vehicle's coordinates. The alarm icon forwards the row position to the constructor's
 * OnClickListener. The context must be a BaseActivity, because the permission request casts it to
 * one. openThirdPartMapDialog keeps a single map dialog at a time.
 */
package zalnemex.net.kobelco.equipment.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.equipment.model.EquipmentResultModel;
import zalnemex.net.kobelco.utils.CallUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.TYMapUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyCallDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TwoButtonDialog;

/**
 * 设备列表适配器
 */

public class EquipmentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; click handlers read it again at tap time, so the positions must still
     * match the rows on screen when the user taps.
     */
    private List<EquipmentResultModel.DataBean.VclListBean> mlist;
    private LayoutInflater mInflater;
    private OnClickListener onClickListener;

    public EquipmentListAdapter(Context mContext, List<EquipmentResultModel.DataBean.VclListBean> mlist, OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.onClickListener = onClickListener;
    }



    @Override
    public int getCount() {
        if (mlist != null) return mlist.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // ViewHolder pattern: a recycled row brings its holder in its tag, so the twelve view
        // lookups happen only on first inflation.
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_equipment, null);
            viewHolder.equipmentNoView = (TextView) view.findViewById(R.id.equipmentNo);
            viewHolder.lockView = (ImageView) view.findViewById(R.id.lock);
            viewHolder.baojingView = (ImageView) view.findViewById(R.id.baojing);
            viewHolder.equipmentTypeView = (TextView) view.findViewById(R.id.equipmentType);
            viewHolder.userNameView = (TextView) view.findViewById(R.id.userName);
            viewHolder.userPhoneView = (TextView) view.findViewById(R.id.userPhone);
            viewHolder.workHourView = (TextView) view.findViewById(R.id.workHour);
            viewHolder.dayHourView = (TextView) view.findViewById(R.id.dayHour);
            viewHolder.locationView = (TextView) view.findViewById(R.id.location);
            viewHolder.infoTimeView = (TextView) view.findViewById(R.id.info_time);
            viewHolder.locationTimeView = (TextView) view.findViewById(R.id.location_time);
            viewHolder.llPhoneContainer = (LinearLayout) view.findViewById(R.id.ll_phone_container);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.equipmentNoView.setText(mlist.get(position).getVcl_no());
        viewHolder.equipmentTypeView.setText(mlist.get(position).getVcl_type());
        viewHolder.userNameView.setText(mlist.get(position).getClntname());
        viewHolder.userPhoneView.setText(mlist.get(position).getClntmobile());
        // When the phone is null or empty, the listener is removed and clicks are disabled, so a
        // recycled row cannot dial a number left over from a previous record.
        if(!TextUtils.isEmpty(mlist.get(position).getClntmobile())) {
            viewHolder.llPhoneContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The permission result arrives later through the callback, and the number is
                    // read from the list again at that moment rather than from the bind.
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.CALL_PHONE}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permissions, boolean isPass) {
                            if (isPass) {
                                MyCallDialog callDialog = new MyCallDialog(mContext, mlist.get(position).getClntmobile(), new MyDialog.OnconfirmBtnClickListener() {
                                    @Override
                                    public void click(View v) {
                                        // Runs only after the user confirms in the dialog, so a
                                        // granted permission alone never starts a call.
                                        CallUtil.intentCall(mContext, mlist.get(position).getClntmobile());
                                    }
                                });

                                callDialog.show();
                            } else {
                                // Only CALL_PHONE is requested, so on denial the first entry
                                // matches and a toast asks the user to grant it.
                                if (permissions[0].equals(Manifest.permission.CALL_PHONE)) {
                                    ToastUtil.makeText("请授权拨打电话权限");
                                }
                            }
                        }
                    }, (BaseActivity) mContext);
                }
            });
        } else {
            viewHolder.llPhoneContainer.setOnClickListener(null);
            viewHolder.llPhoneContainer.setClickable(false);
        }

        // Each optional field shows "-" when blank, rather than keeping text a recycled row showed
        // for another record.
        if (!StringUtil.isBlank(mlist.get(position).getMsgtime())) {
            viewHolder.infoTimeView.setText(mlist.get(position).getMsgtime());
        } else {
            viewHolder.infoTimeView.setText("-");
        }

        // Hours get an "H" suffix, so "8" is shown as "8H"; the same rule applies to total work
        // time below.
        if (!StringUtil.isBlank(mlist.get(position).getIworktime())) {
            viewHolder.dayHourView.setText(mlist.get(position).getIworktime() + "H");
        } else {
            viewHolder.dayHourView.setText("-");
        }

        if (!StringUtil.isBlank(mlist.get(position).getVcl_pstntime())) {
            viewHolder.locationTimeView.setText(mlist.get(position).getVcl_pstntime());
        } else {
            viewHolder.locationTimeView.setText("-");
        }

        if (!StringUtil.isBlank(mlist.get(position).getTworktime())) {
            viewHolder.workHourView.setText(mlist.get(position).getTworktime() + "H");
        } else {
            viewHolder.workHourView.setText("-");
        }

        // The location is tappable only when a description exists. The tap passes the record's
        // vcl_la, vcl_lo and vehicle number to the map dialog, read again at tap time.
        if (!StringUtil.isBlank(mlist.get(position).getVcl_des())) {
            viewHolder.locationView.setText(mlist.get(position).getVcl_des());

            viewHolder.locationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showThirdPartMapDialog(mlist.get(position).getVcl_la(), mlist.get(position).getVcl_lo(), mlist.get(position).getVcl_no());
                }
            });
        } else {
            viewHolder.locationView.setText("-");
            viewHolder.locationView.setOnClickListener(null);
            viewHolder.locationView.setClickable(false);
        }

        // The icon is hidden first, so an islock value other than "1" or "0" shows no icon; "1"
        // shows the locked image and "0" the unlocked one.
        viewHolder.lockView.setVisibility(View.GONE);
        if (mlist.get(position).getIslock().equals("1")) {
            viewHolder.lockView.setVisibility(View.VISIBLE);
            viewHolder.lockView.setImageResource(R.drawable.suo);
        } else if(mlist.get(position).getIslock().equals("0")){
            viewHolder.lockView.setVisibility(View.VISIBLE);
            viewHolder.lockView.setImageResource(R.drawable.jiesuo);
        }

        // The alarm icon is visible only when isalarm is "1"; it stays hidden for every other
        // value, including empty.
        if (mlist.get(position).getIsalarm().equals("1")) {
            viewHolder.baojingView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.baojingView.setVisibility(View.GONE);
        }

        // The position is stored under a resource-id key so it does not clash with the view's
        // plain tag; the listener below also captures the position directly.
        viewHolder.baojingView.setTag(R.string.baojing_tag, position);
        viewHolder.baojingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view, position);
            }
        });

        return view;
    }


    /**
     * Callback for alarm-icon taps, given the icon view and the row index.
     */
    public interface OnClickListener {
        void onClick(View v, int position);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((Integer) v.getTag(R.string.baojing_tag)).intValue();
        }
    }

    static class ViewHolder {
        public TextView equipmentNoView;
        public TextView equipmentTypeView;
        public TextView userNameView;
        public TextView userPhoneView;
        public TextView workHourView;
        public TextView dayHourView;
        public TextView locationView;
        public ImageView lockView;
        public TextView infoTimeView;
        public TextView locationTimeView;
        public ImageView baojingView;
        public LinearLayout llPhoneContainer;
    }

    /**
     * The map dialog shown last, kept so that the next request can dismiss it before opening
     * another one.
     */
    TwoButtonDialog openThirdPartMapDialog;

    /**
     * Dismisses any earlier dialog, then shows a confirm dialog titled with the vehicle number. On
     * confirm, TYMapUtil.openThirdPartMap receives the latitude, longitude and number as strings,
     * plus the fixed trailing arguments null and true.
     */
    void showThirdPartMapDialog(final String pLat, final String pLng, final String pDevNo) {
        if (openThirdPartMapDialog != null) openThirdPartMapDialog.dismiss();

        openThirdPartMapDialog = new TwoButtonDialog(mContext, "导航至\"" + pDevNo + "\"?", new TwoButtonDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                TYMapUtil.openThirdPartMap(mContext, pLat, pLng, pDevNo, null, true);
            }
        });

        openThirdPartMapDialog.show();
    }
}
