/*
 * Displays medication reminders, each an AlarmScheduler, as rows with user, drug name, a count,
 * the reminder times and an on/off check box. setItems replaces the adapter's own list with the
 * given entries and asks the list to redraw. getView binds each row and attaches a
 * ReminderToggleListener, so flipping the box schedules or cancels that reminder's alarm.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

public class MedicationReminderAdapter extends BaseAdapter {
    protected Context context = null;
    /**
     * The adapter keeps its own list, which only setItems refills, so later changes to the
     * caller's list do not reach it.
     */
    private List<AlarmScheduler> items = new ArrayList<AlarmScheduler>();
    private LayoutInflater inflater;

    public MedicationReminderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is cleared first, so an empty argument empties the screen. A null argument throws
     * NullPointerException in the loop, after the old entries are already gone.
     */
    public void setItems(List<AlarmScheduler> items) {
        this.items.clear();
        for (AlarmScheduler item : items) {
            this.items.add(item);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmScheduler item = (AlarmScheduler)getItem(position);

        MedicationReminderHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hpds_medication_reminder_adapter, null);

            holder = new MedicationReminderHolder();
            holder.username = (TextView)convertView.findViewById(R.id.tv_username);
            holder.drugName = (TextView)convertView.findViewById(R.id.tv_drugname);
            holder.repeatDay = (TextView)convertView.findViewById(R.id.tv_repeatday);
            holder.times = (TextView)convertView.findViewById(R.id.tv_times);
            holder.toggle = (CheckBox)convertView.findViewById(R.id.btn_toggle);
            convertView.setTag(holder);
        }else{
            holder = (MedicationReminderHolder)convertView.getTag();
        }

    	holder.username.setText(item.getUserName());
        holder.drugName.setText(item.getGoodsName());
        // The repeatDay view shows the scheduler's count followed by 次, so a count of 3 reads
        // "3次".
        holder.repeatDay.setText(item.getCount() + "次");

        // Each time is followed by three spaces, the last one included: {"08:00", "20:00"} gives
        // "08:00   20:00   ", and an empty array gives empty text.
        String[] times = item.getTimeStrings();
        StringBuffer timesBuffer = new StringBuffer();
        for (int i = 0; i < times.length; i++) {
			timesBuffer.append(times[i]);
			timesBuffer.append("   ");
		}
        
        // Only 1 counts as enabled; any other value leaves the box unchecked.
        // A recycled row still holds the previous row's listener, so it is removed before
        // setChecked, and the new one is set after it: filling in the row changes no alarm.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(item.getEnabled() == 1 ? true : false);
        holder.toggle.setOnCheckedChangeListener(new ReminderToggleListener(this, item));
        holder.times.setText(timesBuffer.toString());
        return convertView;
    }

    /**
     * Holds the views of one reminder row, cached in the row tag so that findViewById runs only
     * when a row is inflated.
     */
    public class MedicationReminderHolder {
        TextView username;
        TextView drugName;
        TextView repeatDay;
        TextView times;
        CheckBox toggle;
    }
}
