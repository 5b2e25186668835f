/*
 * Lists service people for a repair job, with a radio button to pick the main person and a
 * checkbox per row to mark helpers. The radio choice lives in the per-instance states map and in
 * each bean's isMain field. The checkbox choice lives in the static isSelected map, keyed by
 * position, and in each bean's isFuxiu field, which is "2" when checked. getView first sets both
 * controls from the maps, then forces them checked when a bean has isMain "1" or isFuxiu "2".
 * Since isSelected is static, each new adapter resets it for every instance.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;

public class ServiceRepairPersonListAdapter extends BaseAdapter {


    /**
     * Shared by all instances and readable through getIsSelected with no adapter reference; every
     * constructor replaces it.
     */
    private static HashMap<Integer,Boolean> isSelected;
    private OnSelectedItemChanged listener;
    /**
     * 服务人ListView的一行
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView lastTimeView;
        public TextView locationView;
        public CheckBox checkBtn;
        public RadioButton selectBtn;
        public RelativeLayout mrl;
    }

    private Context context;
    /**
     * Keys are positions as decimal strings, and values say whether that row's radio is checked.
     * getView creates missing entries as false.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();


    private List<ServicePersonModel.DataBean.SvcerListBean> personList;
    private LayoutInflater mInflater;

    OnClickSelected onClickSelected = null;

    public ServiceRepairPersonListAdapter(Context context, List<ServicePersonModel.DataBean.SvcerListBean> personList,
                                     OnClickSelected onClickSelected) {
        this.context = context;
        this.personList = personList;
        this.mInflater = LayoutInflater.from(context);
        this.onClickSelected = onClickSelected;

        // Clearing first also empties the old map for any holder of it from getIsSelected; a fresh
        // map is assigned afterwards.
        if(isSelected != null)
            isSelected.clear();
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    /**
     * Adds one false entry per row. isSelected.get(position) is read in getView, where a missing
     * entry counts as false. A list set later through setPersonList gets no new entries.
     */
    private void initDate(){
        for(int i=0; i<personList.size();i++) {
            isSelected.put(i, false);

        }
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
        final ServiceRepairPersonListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ServiceRepairPersonListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_service_repair_person_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.personName);
            holder.statusView = (TextView) convertView.findViewById(R.id.personStatus);
            holder.lastTimeView = (TextView) convertView.findViewById(R.id.lastTime);
            holder.locationView = (TextView) convertView.findViewById(R.id.location);
            holder.checkBtn = (CheckBox) convertView.findViewById(R.id.check);
            holder.mrl = (RelativeLayout) convertView.findViewById(R.id.service_rl);
            convertView.setTag(holder);
        } else {
            holder = (ServiceRepairPersonListAdapter.ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(personList.get(position).getUname());
        holder.statusView.setText(personList.get(position).getSvccount());
        holder.lastTimeView.setText(personList.get(position).getPstntime());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric grade.
        int grade = Integer.parseInt(personList.get(position).getGrade());
        if (personList.get(position).getPstndes()!=null && !personList.get(position).getPstndes().equals("")){
            holder.locationView.setText(personList.get(position).getPstndes());
        }else {
            holder.locationView.setText("无位置信息");
        }


        final RadioButton radio = (RadioButton) convertView.findViewById(R.id.radio);
        final CheckBox checkBox=(CheckBox)convertView.findViewById(R.id.check);
        // INVISIBLE, unlike GONE, keeps the radio's space, so rows without one keep the same
        // layout.
        if (grade>=2){
            radio.setVisibility(View.VISIBLE);
        }else {
            radio.setVisibility(View.INVISIBLE);
        }
        holder.checkBtn=checkBox;
        holder.selectBtn=radio;

        if (grade==1){
            holder.selectBtn.setVisibility(View.INVISIBLE);
        }else if (grade>=2){
            holder.selectBtn.setVisibility(View.VISIBLE);
            holder.mrl.setVisibility(View.VISIBLE);
        }else {
            holder.selectBtn.setVisibility(View.INVISIBLE);
        }

        holder.selectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing isMain on every bean stops the isMain "1" override from keeping an
                // earlier main person checked after another radio is clicked.
                for(ServicePersonModel.DataBean.SvcerListBean sb:personList){
                    sb.setIsMain("");
                }
                // Only the clicked position stays true. notifyDataSetChanged then rebinds the rows
                // so every other radio draws unchecked.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), radio.isChecked());
                notifyDataSetChanged();
                if (onClickSelected != null) {
                    // Reports both the clicked radio view and its row position.
                    onClickSelected.selected(v, position);
                }
            }
        });

        boolean res=false;
        if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){

            res=false;
            states.put(String.valueOf(position), false);
        }
        else{

            res = true;
        }

        holder.selectBtn.setChecked(res);

        // Boolean.TRUE.equals treats a missing entry as unchecked, such as rows beyond those
        // initDate filled.
        holder.checkBtn.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // isChecked() gives the state after the click, and it is mirrored into the bean:
                // "2" when checked, "" when not.
                if(checkBox.isChecked()){


                    personList.get(position).setIsFuxiu("2");
                }
                else{
                 
                    personList.get(position).setIsFuxiu("");
                }


                // The position-keyed map is updated before the redraw, so the rebind at 638 shows
                // the new state.
                isSelected.put(position,checkBox.isChecked());
                notifyDataSetChanged();
            }
        });

        // Applied after the states value, so a bean with isMain "1" shows checked even when states
        // holds false.
        if (personList.get(position).getIsMain()!=null && personList.get(position).getIsMain().equals("1")){

            holder.selectBtn.setChecked(true);
        }

        // Applied after the isSelected value, so a bean with isFuxiu "2" shows checked even when
        // the map holds false or nothing.
        if (personList.get(position).getIsFuxiu()!=null && personList.get(position).getIsFuxiu().equals("2")){

            holder.checkBtn.setChecked(true);
        }
        return convertView;
    }
    public List<ServicePersonModel.DataBean.SvcerListBean> getPersonList() {
        return personList;
    }

    public void setPersonList(List<ServicePersonModel.DataBean.SvcerListBean> personList) {
        this.personList = personList;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ServiceRepairPersonListAdapter.isSelected = isSelected;
    }

    /**
     * Gives the map itself, keyed by positions as decimal strings; changes made through it affect
     * the next bind.
     */
    public HashMap<String, Boolean> getStates() {
        return states;
    }

    public void setStates(HashMap<String, Boolean> states) {
        this.states = states;
    }

    /**
     * Receives the clicked radio view and its row position.
     */
    public interface OnClickSelected {
        public void selected(View v, int position);
    }

    public interface OnSelectedItemChanged {
        public void selectedItemChange(Map map);
    }
}
