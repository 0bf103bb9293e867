/*
 * Shows a list of place names taken from a string-array resource whose id arrives inside the
 * intent's serialized "hash" map. onCreate unpacks that map, loads saved addresses, copies the
 * array into countryNames and records the screen size. initViews then wires the back button and
 * the list. CountryAdapter renders one row per entry of countryNames.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.model.Address;
import com.evredex.drugshop.util.AddressStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Detail_CountryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton;
    private ListView listView;
    private CountryAdapter adapter;
    private List<String> countryNames;
    private Context context;
    private List<Address> addresses;
    private String name;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private String provinceName;
    private String cityName;
    private HashMap<String, Object> extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_position_list);
        context = getApplicationContext();
        // Assumes the extras hold a "hash" map with countryId as an Integer; a missing bundle, map
        // or id fails here or when it is unboxed.
        extras = (HashMap<String, Object>) getIntent().getExtras().getSerializable("hash");
        int countryId = (Integer) extras.get("countryId");
        name = (String) extras.get("name");
        provinceName = (String) extras.get("province_name");
        cityName = (String) extras.get("city_name");
        addresses = AddressStore.loadAddresses(context);
        // countryId is used directly as a string-array resource id, so callers must pass an array
        // resource.
        String[] countries = getResources().getStringArray(countryId);
        countryNames = new ArrayList<String>();
        for (int i = 0; i < countries.length; i++) {
            countryNames.add(countries[i]);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取当前窗口中的dm
        screenWidth = dm.widthPixels; // 当前窗口dm的宽度
        screenHeight = dm.heightPixels; // 当前窗口dm的高度
        initViews();
    }

    private void initViews() { // 界面上的数据初始化
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(backClickListener);
        
        listView = (ListView) findViewById(R.id.listview_bg);
        // Fading edges and dividers are turned off, so row separation comes only from the item
        // layout.
        listView.setFadingEdgeLength(0);

        listView.setDividerHeight(0);
        adapter = new CountryAdapter(context);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * Field initialisers run before onCreate, so the listener exists before the views do;
     * initViews attaches it.
     */
    public View.OnClickListener backClickListener = new CountryBackListener(this);

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Reads the outer activity's countryNames directly, so the row count and text always follow
     * that list.
     */
    class CountryAdapter extends BaseAdapter {
        Context context;

        public CountryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {

            return countryNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the name; to get the text, index countryNames.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            String item = countryNames.get(position);
            // Uses the activity's application context field rather than the adapter's own.
            LayoutInflater inflater = (LayoutInflater) Detail_CountryActivity.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled view is not reused;
            // attachToRoot is false because the ListView adds the row itself.
            View view = inflater.inflate(R.layout.all_position_list_item, arg2, false);

            TextView provinces = (TextView) view.findViewById(R.id.province_city);

            provinces.setText(item);
            return view;
        }

    }

}
