/*
 * Inflates one cart-style goods row and fills it from a goods map. The row shows the name, the
 * price, the quantity in two text views, a check box for the goods status, and an edit group whose
 * visibility follows the editing flag. The check box and the add, minus and delete buttons share
 * one GoodsCountClickListener built with this view. goodsId, goodsNumber, countText, numberText,
 * context and callback are package-private, which lets same-package classes such as that listener
 * reach them. The GoodsItemCallback passed in defines delete, check and quantity-change events
 * keyed by goods id.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.data.cache.CacheManager;

import java.util.HashMap;

public class GoodsItemView extends LinearLayout {
    private View rootView;

    private CheckBox checkBox;

    private TextView nameText;
    private TextView priceText;
    TextView countText;
    TextView numberText;

    private Button deleteButton;
    private Button addButton;
    private Button minusButton;
    private View editGroup;

    private ImageView imageView;

    private View divider;

    private RelativeLayout contentLayout;
    private RelativeLayout actionLayout;

    private CacheManager goodsModel = null;

    /**
     * Quantity from the last bindData; starts at 1 until a map is bound.
     */
    int goodsNumber = 1;
    private int minNumber = 0;
    private int maxNumber = 0;
    /**
     * Goods id as a string; a missing id becomes "null" through the string concatenation in
     * bindData.
     */
    String goodsId = "";
    Context context;
    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when initViews registers it on the four views.
     */
    private View.OnClickListener clickListener = new GoodsCountClickListener(this);
    GoodsItemCallback callback;

    public GoodsItemView(Context context, GoodsItemCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so rootView is this view and the lookups search the inflated
        // children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_goods_list_item, this, true);
        checkBox = (CheckBox) rootView.findViewById(R.id.image_check);
        checkBox.setOnClickListener(clickListener);

        numberText = (TextView) rootView.findViewById(R.id.text_goods_number);

        nameText = (TextView) rootView.findViewById(R.id.goods_Image_name_all);
        priceText = (TextView) rootView.findViewById(R.id.goods_price);

        imageView = (ImageView) rootView.findViewById(R.id.goods_Image);

        addButton = (Button) rootView.findViewById(R.id.goods_add_number);
        addButton.setOnClickListener(clickListener);
        minusButton = (Button) rootView.findViewById(R.id.goods_minus);
        minusButton.setOnClickListener(clickListener);
        deleteButton = (Button) rootView.findViewById(R.id.goods_garbage);
        deleteButton.setOnClickListener(clickListener);

        editGroup = rootView.findViewById(R.id.ly_edit_group);
        countText = (TextView) rootView.findViewById(R.id.goods_count);
    }

    /**
     * Every value is read as value + "", so a missing key shows as the text "null". For
     * goodsnumber and goods_status, a missing key makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void bindData(HashMap<String, Object> goods, int position, boolean isEditing) {
        nameText.setText(goods.get("goods_name") + "");
        priceText.setText(goods.get("shop_price") + "");
        goodsNumber = Integer.valueOf(goods.get("goodsnumber") + "");

        countText.setText(goodsNumber + "");
        numberText.setText(goodsNumber + "");
        
        goodsId = goods.get("goods_id") + "";
        // Only a status of exactly 1 checks the box; any other number unchecks it, which also
        // clears a check left over from an earlier binding.
        if (Integer.valueOf(goods.get("goods_status") + "") == 1) {
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        
        // The edit group is shown when isEditing is false and hidden when it is true.
        if (!isEditing) {
            editGroup.setVisibility(VISIBLE);
        }else {
            editGroup.setVisibility(GONE);
        }
    }

    /**
     * Events a row reports, each keyed by the goods id string: removal, a new checked state and a
     * new quantity.
     */
    public interface GoodsItemCallback {
        public void onDelete(String gid);

        public void onCheckedChanged(String gid, boolean isChecked);

        public void onNumberChanged(String gid, int newCount);
    }
}
