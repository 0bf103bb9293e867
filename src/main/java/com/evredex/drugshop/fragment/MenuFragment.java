/*
 * Shows a two-level menu: a primary list built from menuData and a sub list holding the "children"
 * of the selected primary entry. The primary adapter reads menuData directly, while the sub
 * adapter keeps its own copied list. PrimaryMenuItemClickListener and SubMenuItemClickListener
 * reach both adapters and the host through the package-level fields. Picking a primary entry
 * highlights it and refills the sub list; picking a sub entry goes to the host activity, which
 * onAttach requires to implement MenuSelectionListener. onCreate must build the adapters before
 * onCreateView attaches them and loads the first entry's children.
 */
package com.evredex.drugshop.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.component.MenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuFragment extends Fragment {
    private MenuListView primaryMenuList;
    private MenuListView subMenuList;
    /**
     * Set only through newInstance and not saved in arguments, so it is replaced by an empty
     * list after system recreation.
     */
    private List<Map<String, Object>> menuData = null;
    private int selectedIndex = 0;
    /**
     * Set in onAttach to the host activity; SubMenuItemClickListener calls it with the tapped sub
     * item.
     */
    MenuSelectionListener selectionListener;
    PrimaryMenuAdapter primaryAdapter;
    SubMenuAdapter subAdapter;

    /**
     * The host activity implements this to receive the map of the chosen sub menu item.
     */
    public interface MenuSelectionListener {
        public void onMenuSelected(Map<String, Object> item);
    }


    public static Fragment newInstance(List<Map<String, Object>> menuData) {
        MenuFragment fragment = new MenuFragment();
        fragment.menuData = menuData;
        return fragment;
    }

    /**
     * Replacing null with an empty list lets getCount and loadInitialMenu call size and isEmpty
     * without a null check.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (menuData == null) {
            menuData = new ArrayList<Map<String, Object>>();
        }
        primaryAdapter = new PrimaryMenuAdapter(getActivity());
        subAdapter = new SubMenuAdapter(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_menu, container, false);
        primaryMenuList = (MenuListView) view.findViewById(R.id.listView);
        primaryMenuList.setAdapter(primaryAdapter);
        primaryMenuList.setOnItemClickListener(new PrimaryMenuItemClickListener(this));

        subMenuList = (MenuListView) view.findViewById(R.id.subListView);
        subMenuList.setAdapter(subAdapter);
        subMenuList.setOnItemClickListener(new SubMenuItemClickListener(this));

        // Runs on every view creation, so a recreated view highlights the first entry again and
        // reloads its children.
        loadInitialMenu();
        return view;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            selectionListener = (MenuSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void loadInitialMenu() {
        primaryAdapter.setSelectedPosition(0);
        // An empty menuData leaves the sub list as it is; the null check only covers a
        // null first entry.
        if (menuData.isEmpty()) {
            return;
        }
        Map<String, Object> menu = menuData.get(0);
        if (menu != null) {
            // A missing "children" key gives null, which SubMenuAdapter.setItems ignores.
            List<Map<String, Object>> children = (List<Map<String, Object>>) menu
                    .get("children");
            subAdapter.setItems(children);
        }
    }


    public class PrimaryMenuAdapter extends BaseAdapter {
        Context context;
        /**
         * Index of the highlighted row; it starts at 0, so the first entry is highlighted before
         * any tap.
         */
        private int selectedPosition = 0;
        LayoutInflater inflater;

        public PrimaryMenuAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return menuData.size();
        }

        public Object getItem(int position) {
            return menuData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }

        /**
         * Stores the highlighted row like setSelectedPosition but does not redraw, so the rows
         * keep their old look until the next redraw.
         */
        public void setSelectedPositionSilently(int pos) {
            selectedPosition = pos;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final Map<String, Object> item = (Map<String, Object>) getItem(position);
            final PrimaryMenuViewHolder holder;

            // Rows are recycled: a row is inflated and its views cached in a holder tag only when
            // no old row is offered.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_slidingmenu_item,
                        null);

                holder = new PrimaryMenuViewHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.textview);
                holder.arrow = (ImageView) convertView
                        .findViewById(R.id.iv_arrow);
                holder.background = convertView
                        .findViewById(R.id.colorlayout);
                convertView.setTag(holder);

            } else {
                holder = (PrimaryMenuViewHolder) convertView.getTag();
            }

            // Both background and arrow are set on every call because a recycled row may still
            // show the other state. The selected row gets the pressed background and hides its
            // arrow; every other row shows its arrow.
            if (position ==selectedPosition) {
                holder.background
                        .setBackgroundResource(R.drawable.sliding_menuitem_press);
                holder.arrow.setVisibility(View.INVISIBLE);
            } else {
                holder.background
                        .setBackgroundResource(R.drawable.sliding_menuitem);
                holder.arrow.setVisibility(View.VISIBLE);
            }

            // A missing name shows as "null".
            holder.title.setText("" + item.get("name"));
            return convertView;
        }

        public class PrimaryMenuViewHolder {
            public TextView title;
            public ImageView arrow;
            public View background;
        }
    }

    public class SubMenuAdapter extends BaseAdapter {
        public int itemIndex;
        private List<Map<String, Object>> items;
        private Context context;
        private LayoutInflater inflater;

        public SubMenuAdapter(Context context) {
            items = new ArrayList<Map<String, Object>>();
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        /**
         * Copies the entries into this adapter's own list instead of keeping the caller's list.
         * Null is ignored and leaves the current items shown, while an empty list clears them.
         */
        public void setItems(List<Map<String, Object>> items) {
            if (items != null) {
                this.items.clear();
                for (Map<String, Object> item : items) {
                    this.items.add(item);
                }
                notifyDataSetChanged();
            }
        }

        public View getView(int position, View convertView, ViewGroup parent) {
           final Map<String, Object> item = (Map<String, Object>) getItem(position);

            final SubMenuViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_slidingmenu_item,
                        null);

                holder = new SubMenuViewHolder();

                holder.title = (TextView) convertView
                        .findViewById(R.id.textview);
                holder.arrow = (ImageView) convertView
                        .findViewById(R.id.iv_arrow);

                holder.background = convertView
                        .findViewById(R.id.colorlayout);
                // The arrow is hidden once, when the row is inflated, and nothing in getView shows
                // it again.
                holder.arrow.setVisibility(View.INVISIBLE);
                convertView.setTag(holder);

            } else {
                holder = (SubMenuViewHolder) convertView.getTag();

            }

            holder.title.setText("" + item.get("name"));
            // Every sub row gets the same fixed dark background, unlike primary rows, whose
            // background marks the selection.
            holder.background.setBackgroundColor(Color
                    .parseColor("#393939"));
            return convertView;
        }

        public class SubMenuViewHolder {
            public TextView title;
            public ImageView arrow;
            public View background;
        }
    }
}
