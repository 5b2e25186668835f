/*
 * Shows service people with a radio button per row for choosing one person. The constructor
 * filters the given list in place through setList, dropping anyone whose grade is below 2, so the
 * caller's own list shrinks too. A radio click clears every entry in states, records the clicked
 * position and reports it through OnClickSelected. Rows whose svcer_id matches an entry in
 * selectPersons are drawn checked whatever states says.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;

public class ServiceCheckPersonListAdapter extends BaseAdapter {



    /**
     * 服务人ListView的一行
     */
    static class ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView lastTimeView;
        public TextView locationView;
        public RadioButton selectBtn;
        public RelativeLayout mrl;
    }

    private Context context;
    /**
     * Keys are row positions as decimal strings, and values say whether that row's radio is
     * checked. getView creates missing entries as false.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();


    private List<ServicePersonModel.DataBean.SvcerListBean> personList;
    private List<ServicePersonModel.DataBean.SvcerListBean> selectPersons;
    private LayoutInflater mInflater;

    /**
     * May be null, in which case a click only updates states.
     */
    OnClickSelected onClickSelected = null;

    public ServiceCheckPersonListAdapter(Context context, List<ServicePersonModel.DataBean.SvcerListBean> personList,List<ServicePersonModel.DataBean.SvcerListBean> selectPersons,
                                         OnClickSelected onClickSelected) {
        this.context = context;

        this.mInflater = LayoutInflater.from(context);
        this.onClickSelected = onClickSelected;
        this.selectPersons=selectPersons;
        this.personList = setList(personList);
    }

    public List<ServicePersonModel.DataBean.SvcerListBean> setList(List<ServicePersonModel.DataBean.SvcerListBean> list) {
        // Removing at i and stepping i back re-checks the element that shifted into slot i. For
        // grades [1,3,0]: index 0 is removed, i returns to 0, 3 is kept, then 0 is removed,
        // leaving [3].
        for (int i = 0; i < list.size(); i++) {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric grade.
            int grade = Integer.valueOf(list.get(i).getGrade());
            Log.i("-----------","-----------------------------grade="+grade);
            if( grade < 2){
                list.remove(i);
                i--;
            }
        }
        return list;
    }
    @Override
    public int getCount() {
        return personList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ServiceCheckPersonListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ServiceCheckPersonListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_service_check_person_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.personName);
            holder.statusView = (TextView) convertView.findViewById(R.id.personStatus);
            holder.lastTimeView = (TextView) convertView.findViewById(R.id.lastTime);
            holder.locationView = (TextView) convertView.findViewById(R.id.location);
            holder.mrl = (RelativeLayout) convertView.findViewById(R.id.service_rl);
            convertView.setTag(holder);
        } else {
            holder = (ServiceCheckPersonListAdapter.ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(personList.get(position).getUname());
        // A svccount of "0" shows a fixed idle label, and any other value is shown as is. svccount
        // must not be null.
        if (!personList.get(position).getSvccount().equals("0")){
            holder.statusView.setText(personList.get(position).getSvccount());
        }else {
            holder.statusView.setText("空闲");
        }
        holder.lastTimeView.setText(personList.get(position).getPstntime());
        // A null or empty position description falls back to a fixed "no location" text.
        if (personList.get(position).getPstndes()!=null && (!personList.get(position).getPstndes().equals(""))){
            holder.locationView.setText(personList.get(position).getPstndes());
        }else {
            holder.locationView.setText("无位置信息");
        }


        // The radio is looked up from the row view on every bind and stored in the holder, so
        // selectBtn is set for recycled rows too.
        final RadioButton radio = (RadioButton) convertView.findViewById(R.id.radio);

        holder.selectBtn=radio;
        // setList already dropped grades below 2, so the grade-1 and fallback branches only matter
        // for a list passed later through setPersonList.
        int grade = Integer.parseInt(personList.get(position).getGrade());
        if (grade==1){
            holder.selectBtn.setVisibility(View.GONE);
            holder.mrl.setVisibility(View.GONE);
        }else if (grade>=2){
            holder.selectBtn.setVisibility(View.VISIBLE);
            holder.mrl.setVisibility(View.VISIBLE);
        }else {
            holder.selectBtn.setVisibility(View.GONE);
            holder.mrl.setVisibility(View.GONE);
        }

        // Each bind installs a new listener that captures this call's position and radio,
        // replacing the listener of the row shown before.
        holder.selectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting every existing entry to false leaves the clicked position as the only
                // true entry. isChecked() gives the radio's state after the click.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), radio.isChecked());
                // This listener does not call notifyDataSetChanged, so the other visible rows
                // change their checked look only when the list rebinds them.
                if (onClickSelected != null) {
                    onClickSelected.selected(position);
                }
            }
        });

        boolean res=false;
        // A missing entry counts as unchecked and is stored as false, so a later click's clearing
        // loop covers it.
        if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){

            res=false;
            states.put(String.valueOf(position), false);
        }
        else{

            res = true;
        }

        holder.selectBtn.setChecked(res);

        // This runs after states is applied, so a preselected person's radio shows checked even
        // when states holds false for that position.
        if (selectPersons != null && selectPersons.size()>0){
            for (int i = 0; i < selectPersons.size(); i++) {
                if (personList.get(position).getSvcer_id().equals(selectPersons.get(i).getSvcer_id())){
                    holder.selectBtn.setChecked(true);
                }
            }
        }

        return convertView;
    }
    public List<ServicePersonModel.DataBean.SvcerListBean> getPersonList() {
        return personList;
    }

    /**
     * Unlike the constructor, this does not filter by grade.
     */
    public void setPersonList(List<ServicePersonModel.DataBean.SvcerListBean> personList) {
        this.personList = personList;
    }

    /**
     * Receives the position of the row whose radio was clicked.
     */
    public interface OnClickSelected {
        public void selected(int id);
    }
}
