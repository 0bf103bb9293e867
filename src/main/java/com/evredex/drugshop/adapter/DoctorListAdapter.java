/*
 * List adapter for doctor rows held as string-keyed maps, built on ImageLoadingAdapter, whose
 * getItemData and getPlaceholderRes it overrides and whose displayImage it calls. setItems swaps
 * in a list and refreshes. getView fills in the name, an introduction line behind a fixed label,
 * the answer count and the avatar, hides the divider under the last row, and binds the row's
 * button to an InquiryClickListener that opens the consulting screen for the doctor's uid.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.List;
import java.util.Map;

public class DoctorListAdapter extends ImageLoadingAdapter {

    private static final int VIEW_TYPE_FIRST = 0;

    private static final int VIEW_TYPE_SECOND = 1;

    private static final int VIEW_TYPE_THIRD = 3;

    private int currentType = VIEW_TYPE_FIRST;

    private AdapterView.OnItemClickListener itemClickListener;

    private List<Map<String, Object>> doctors = null;

    private LayoutInflater layoutInflater;

    Context doctorContext;

    /**
     * Delegates to getItemData, so it has the same precondition: a list must have been set and
     * position must be in range.
     */
    @Override
    public Object getItem(int position){
        return getItemData(position);
    }

    public DoctorListAdapter(Context context){
        super(context);
        this.doctorContext = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null is ignored, so the existing rows stay. The list is kept by reference, so the caller's
     * later edits show up at the next refresh.
     */
    public void setItems(List<Map<String, Object>> items){
        if(items != null){
            this.doctors = items;
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public int getCount(){
        return doctors != null ? doctors.size() : 0;
    }

    /**
     * Throws when no list has been set yet or when position is out of range. getCount returns 0 in
     * the first case, so the list view won't ask.
     */
    @Override
    public Map<String, Object> getItemData(int position){
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PhysicianViewHolder holder;
        Map<String, Object> item = getItemData(position);
        
        
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.layout_hpds_exclusive_physician_adapter, null, false);
            holder =new PhysicianViewHolder();
            holder.divider = convertView.findViewById(R.id.view_line);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_now);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_user_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_doctors_name);
            holder.answersView = (TextView) convertView.findViewById(R.id.tv_doctors_number);
            holder.introView = (TextView) convertView.findViewById(R.id.tv_introduction);
            convertView.setTag(holder);
        } else{
            holder = (PhysicianViewHolder) convertView.getTag();
        }
        
        holder.nameView.setText(""+item.get("username"));
        holder.introView.setText("擅长领域："+item.get("introduction"));
        // Concatenation turns a missing avatar into the text "null", which is passed on as the
        // URL.
        displayImage(""+item.get("avatar"), holder.avatarView);
        holder.answersView.setText(""+item.get("answers"));
        // The divider is hidden on the last row and when there is only one row.
        if(this.getCount() == 1){
            // Order matters: the single-row test comes first, because row 0 is also the last row
            // then. With 3 rows, rows 0 and 1 show the divider and row 2 hides it. Every branch
            // sets visibility, since recycled views keep their previous state.
            holder.divider.setVisibility(View.GONE);
        } else if(position == 0){
            holder.divider.setVisibility(View.VISIBLE);
        } else if(position == (this.getCount() -1)){
            holder.divider.setVisibility(View.GONE);
        } else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A new listener is bound on each call, so a recycled row's button opens the doctor that
        // row now shows.
        holder.actionButton.setOnClickListener(new InquiryClickListener(this,item));

        return convertView;
    }

    @Override
    protected int getPlaceholderRes(){
        return R.drawable.calssfiy_icon;
    }

    private class PhysicianViewHolder {
         View divider;
         Button actionButton;
         ImageView avatarView;
         TextView nameView;
         TextView answersView;
         TextView introView;
    }
}
