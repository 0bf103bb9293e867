/*
 * Confirms an order described by the "data" map in the intent extras before it is submitted.
 * initViews fills in the price summary, the address block (from AddressPrefs, or later from an
 * address picked in onActivityResult) and the goods thumbnails. bindOrderOptions then turns the
 * payment, delivery-time and invoice data into lists whose first entries become the defaults. Each
 * option row opens a bottom dialog, and its select listener receives this activity and the dialog.
 * submitOrder sends evredex.order.submit and payByAlipay sends evredex.member.alipay; both show a
 * loading dialog that dismissLoadingDialog closes.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认界面
 */
public class HPDSOrderConfirmActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    private RelativeLayout headerLayout;

    /**
     * These show the current pay way, delivery time and invoice title. Like the selected* fields
     * they are package-visible, so same-package listeners given this activity can reach them.
     */
    TextView               payWayText;
    TextView               expressDateText;
    TextView               invoiceTypeText;

    private TextView        goodsNumText;
    private TextView totalPriceText;//总金额
    private TextView payPriceText;//实付款
    private TextView salePriceText;//优惠金额
    private TextView        expressPriceText;//运费

    private LinearLayout      goodsContainer;

    private EditText        invoiceInput;
    private EditText remarkInput;

    private CheckBox anonymousCheck;

    private View addressSelectLayout;
    private View addressDetailLayout;
    private String addressId;

    private final int                                   addressRequestCode = 5;
    private Dialog pageDialog;
    /**
     * Option lists of {title, type} maps, except that invoice entries carry only a title.
     * bindOrderOptions builds them and the three dialogs show them with no header, so a clicked
     * position indexes straight into the list.
     */
    List<Map<String, Object>> goodsList;
    List<Map<String, Object>> payWayList;
    List<Map<String, Object>> expressTimeList;

    private Map<String, Object> favourableData = null;
    Map<String, Object> orderData;
    List<Map<String, Object>> invoiceList = null;
    private Map<String, Object> selectedAddress = null;
    /**
     * Current choices. Each starts as index 0 of its option list; submitOrder reads type from the
     * pay way and the delivery time, and title from the invoice.
     */
    Map<String, Object> selectedPayWay;
    Map<String, Object> selectedExpressTime;
    Map<String, Object> selectedInvoice;

    private View.OnClickListener clickListener;
    String orderSn = null;
    HashMap<String, Object> cachedOrder = null;

    /**
     * The click listener exists before onCreate, so every row wired in initViews can share it.
     */
    public HPDSOrderConfirmActivity() {
        clickListener = new OrderConfirmClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsorder_confirm);
        initViews();
    }

    private void initViews(){
        // The intent must carry an extras bundle holding a "data" map with favourable,
        // goods_lists, goods_count, amount_total, freight, amount_final, payment, best_time and
        // invoice. A missing bundle, data map or favourable map throws here or a few lines below.
        orderData = (Map<String, Object>)getIntent().getExtras().getSerializable("data");
        favourableData = (Map<String, Object>) orderData.get("favourable");
        goodsList = (List<Map<String, Object>>) orderData.get("goods_lists");

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.text_back).setOnClickListener(clickListener);
        findViewById(R.id.rl_detail_address).setOnClickListener(clickListener);
        findViewById(R.id.rl_pay).setOnClickListener(clickListener);
        findViewById(R.id.rl_date).setOnClickListener(clickListener);
        findViewById(R.id.rl_fp).setOnClickListener(clickListener);
        findViewById(R.id.rl_detail_address).setOnClickListener(clickListener);
        findViewById(R.id.rl_select_address).setOnClickListener(clickListener);
        findViewById(R.id.btn_submit_order).setOnClickListener(clickListener);

        payWayText = (TextView)findViewById(R.id.tv_pay_way);
        expressDateText = (TextView)findViewById(R.id.tv_express_date);
        invoiceTypeText = (TextView)findViewById(R.id.tv_fp_type);

        goodsNumText = (TextView)findViewById(R.id.tv_goods_num_value);
        // String.valueOf and string concatenation turn a missing key into the text "null"; for
        // example, an amount_total of 58.5 is shown as "￥ 58.5".
        goodsNumText.setText(String.valueOf(orderData.get("goods_count")));
        totalPriceText = (TextView)findViewById(R.id.tv_total_price_value);
        totalPriceText.setText("￥ " + orderData.get("amount_total"));
        salePriceText = (TextView)findViewById(R.id.tv_sale_price_value);
        salePriceText.setText("￥ " + favourableData.get("money"));
        expressPriceText = (TextView)findViewById(R.id.tv_express_price_value);
        expressPriceText.setText("￥ " + orderData.get("freight"));
        payPriceText = (TextView)findViewById(R.id.tv_pay_price_value);
        payPriceText.setText("￥ " + orderData.get("amount_final"));
        ((TextView) findViewById(R.id.tv_goods_number)).setText(orderData.get("goods_count") + "件");
        invoiceInput = (EditText)findViewById(R.id.edit_invoice_content);
        remarkInput = (EditText)findViewById(R.id.edit_goods_content);

        goodsContainer = (LinearLayout) findViewById(R.id.ll_container);
        goodsContainer.setOnClickListener(clickListener);

        anonymousCheck = (CheckBox)findViewById(R.id.cb_anonymous);

        addressSelectLayout = findViewById(R.id.rl_select_address);
        addressSelectLayout.setOnClickListener(clickListener);

        addressDetailLayout = findViewById(R.id.rl_detail_address);
        addressDetailLayout.setOnClickListener(clickListener);

        // A null or empty stored address_id shows the select-address row. Otherwise the detail row
        // is shown and filled in from the other saved address fields.
        addressId = AddressPrefs.getAddressValue(this, "address_id");

        if(addressId == null || addressId.equals("")){
            addressSelectLayout.setVisibility(View.VISIBLE);
            addressDetailLayout.setVisibility(View.GONE);
        }else{
            addressSelectLayout.setVisibility(View.GONE);
            addressDetailLayout.setVisibility(View.VISIBLE);
            ((TextView) addressDetailLayout.findViewById(R.id.tv_name)).setText(AddressPrefs.getAddressValue(this , "consignee")+"");
            ((TextView)addressDetailLayout.findViewById(R.id.tv_phone)).setText(AddressPrefs.getAddressValue(this , "mobile")+"");
            ((TextView)addressDetailLayout.findViewById(R.id.tv_detail_address)).setText(AddressPrefs.getAddressValue(this , "province_value")+AddressPrefs.getAddressValue(this , "city_value")+AddressPrefs.getAddressValue(this , "district_value")+AddressPrefs.getAddressValue(this , "address"));
        }

        bindOrderOptions();
        addGoodsThumbs();
    }

    /**
     * Converts the payment and best_time maps into lists of {title: value, type: key}; for
     * example, payment {"2": "Cash"} gives one entry titled "Cash" with type "2". The invoice
     * title list becomes a list of {title} maps. List order follows each map's iteration order, so
     * the default is whichever entry comes first. All three sources must be present and non-empty,
     * since get(0) below throws on an empty list.
     */
    private void bindOrderOptions(){
        Map<String, Object> payment = (Map<String, Object>)orderData.get("payment");
        payWayList = new ArrayList<Map<String, Object>>();
        for(Map.Entry entry: payment.entrySet()){
            Map<String, Object> payWayItem = new HashMap<String, Object>();
            payWayItem.put("title","" + entry.getValue());
            payWayItem.put("type","" + entry.getKey());
            payWayList.add(payWayItem);
        }

        Map<String, Object> bestTime = (Map<String, Object>)orderData.get("best_time");
        expressTimeList = new ArrayList<Map<String, Object>>();
        for(Map.Entry entry: bestTime.entrySet()){
            Map<String, Object> expressItem = new HashMap<String, Object>();
            expressItem.put("title","" + entry.getValue());
            expressItem.put("type","" + entry.getKey());
            expressTimeList.add(expressItem);
        }

        Map<String, Object> invoice = (Map<String, Object>)orderData.get("invoice");
        List<String> invoiceTitles = (List<String>)invoice.get("title");
        invoiceList = new ArrayList<Map<String, Object>>();
        for(String title: invoiceTitles){
            Map<String, Object> invoiceItem = new HashMap<String, Object>();
            invoiceItem.put("title", title);
            invoiceList.add(invoiceItem);
        }

        selectedPayWay = payWayList.get(0);
        selectedExpressTime = expressTimeList.get(0);
        selectedInvoice = invoiceList.get(0);

        payWayText.setText("" + selectedPayWay.get("title"));
        expressDateText.setText("" + selectedExpressTime.get("title"));
        invoiceTypeText.setText("" + selectedInvoice.get("title"));
    }

    /**
     * Adds one 60dp square thumbnail per goods item, with a 5dp gap after each one. The default
     * list drawable is the background while displayImage loads goods_thumb. A null goodsList adds
     * nothing.
     */
    private void addGoodsThumbs() {
        if(goodsList != null) {
            int count = goodsList.size();
            for (int i = 0; i < count; i++) {
                final Map<String, Object> goodsItem = goodsList.get(i);
                ImageView thumb = new ImageView(this);

                thumb.setScaleType(ImageView.ScaleType.FIT_XY);
                thumb.setBackgroundResource(R.drawable.ic_list_item_def);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(this, 60), AppUtils.dpToPx(this, 60));
                lp.setMargins(0, 0, AppUtils.dpToPx(this, 5), 0);
                thumb.setLayoutParams(lp);

                goodsContainer.addView(thumb);
                displayImage("" + goodsItem.get("goods_thumb"), thumb);
            }
        }
    }

    /**
     * Gathers the chosen options and sends evredex.order.submit; the response goes to
     * OrderSubmitCallback.
     */
    final void submitOrder(){

        String address_id = addressId;
        String pay_id = "" + selectedPayWay.get("type");
        String invoice_title = "" + selectedInvoice.get("title");
        String invoice_content = invoiceInput.getText().toString();

        // An empty invoice text stops the submit with a toast before any request is built.
        if(invoice_content.isEmpty()){
            Toast.makeText(this, "发票内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String best_time = "" + selectedExpressTime.get("type");

        // Joins the cart_id of every goods item with commas and puts none after the last one: ids
        // 11, 12 and 13 give "11,12,13", and a single id 11 gives "11". Unlike addGoodsThumbs,
        // this loop needs goodsList to be non-null.
        StringBuffer cartsBuffer = new StringBuffer("");
        int count = goodsList.size();
        for(int i = 0;i < count; i++){
            cartsBuffer.append(goodsList.get(i).get("cart_id")+"");
            if((count == 1)||(i+1 >= count)){
                //none
            }else{
                cartsBuffer.append(",");
            }
        }

        String cart_lists = "" + cartsBuffer.toString();
        String remark = remarkInput.getText().toString();

        // The tag is the simple class name, HPDSOrderConfirmActivity.
        String requestTag = getClass().getSimpleName();
        RequestParams request = new RequestParams("evredex.order.submit", requestTag);
        request.putParam("member_id", UserPrefs.getUserValue(this, "member_id"));
        request.putParam("user_id", UserPrefs.getUserValue(this, "user_id"));
        request.putParam("session_id", "1991");

        // addressId comes either from AddressPrefs or from the last address picked in
        // onActivityResult.
        request.putParam("address_id", address_id);

        request.putParam("pay_id", pay_id);
        request.putParam("source", "8");
        request.putParam("best_time", best_time);
        request.putParam("invoice_title", invoice_title);
        request.putParam("invoice_content", invoice_content);
        request.putParam("cart_lists", cart_lists);
        request.putParam("remark", remark);

        ApiRequest requestCaller = new ApiRequest(this,request);
        // OrderSubmitCallback receives the response. It is given this activity, so it can reach
        // dismissLoadingDialog and the other package-visible members.
        ResponseHandler handler = new ResponseHandler(this, requestCaller, new OrderSubmitCallback(this));
        handler.execute();
        // The loading dialog is shown after execute, so the callback is expected to dismiss it.
        showLoadingDialog();
    }

    /**
     * Sends evredex.member.alipay with no parameters besides the method and tag;
     * OrderAlipayCallback handles the reply.
     */
    final void payByAlipay(){
        String requestTag = getClass().getSimpleName();

        RequestParams request = new RequestParams("evredex.member.alipay", requestTag);
        ApiRequest requestCaller = new ApiRequest(this,request);
        ResponseHandler handler = new ResponseHandler(this, requestCaller,new OrderAlipayCallback(this));
        handler.execute();//支付宝接口调用
        // As in the other request path, each call replaces the loadingDialog field with a new
        // dialog.
        showLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is acted on, and the request code is not checked. In that case data
        // must be non-null; a missing "map" extra leaves the current address unchanged.
        if(resultCode == 100){
            selectedAddress = (Map<String, Object>) data.getSerializableExtra("map");
            if(selectedAddress == null || selectedAddress.equals("")){
                return;
            }
            // The key is turned into text, so a map without address_id sets addressId to the
            // string "null".
            addressId = "" + selectedAddress.get("address_id");
            addressSelectLayout.setVisibility(View.GONE);
            addressDetailLayout.setVisibility(View.VISIBLE);
            ((TextView)addressDetailLayout.findViewById(R.id.tv_name)).setText("" + selectedAddress.get("consignee"));
            ((TextView)addressDetailLayout.findViewById(R.id.tv_phone)).setText("" + selectedAddress.get("mobile"));
            ((TextView)addressDetailLayout.findViewById(R.id.tv_detail_address)).setText("" + selectedAddress.get("province_value") + selectedAddress.get("city_value") + selectedAddress.get("district_value") + selectedAddress.get("address"));
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen that lists the payWayList
     * titles. OrderTypeSelectListener handles a pick, and the close row goes through
     * DialogDismissClickListener; both are given the dialog.
     */
    final void showPayWayDialog(){
        Dialog dialog = new Dialog(this, R.style.my_dialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_department_show, null);

        ListView listView = (ListView) contentLayout.findViewById(R.id.department_listview);
        SimpleAdapter adapter = new SimpleAdapter(this, payWayList, R.layout.layout_get_department_item, new String[]{"title"}, new int[]{R.id.tv_department_name});
        listView.setAdapter(adapter);

        RelativeLayout rel_close = (RelativeLayout) contentLayout.findViewById(R.id.rel_close);

        // The list gets a fixed full height first, so that measuring the content below with
        // UNSPECIFIED specs gives a window height that fits every row.
        fitListHeight(listView);
        listView.setOnItemClickListener(new OrderTypeSelectListener(this,dialog));
        rel_close.setOnClickListener(new DialogDismissClickListener(this,dialog));

        dialog.setContentView(contentLayout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes the full display width in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.height = contentLayout.getMeasuredHeight();
        layoutParams.alpha = 9f;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Same bottom dialog as showPayWayDialog, over expressTimeList, with OrderItemSelectListener
     * for picks and DialogCancelClickListener on the close row.
     */
    final void showExpressTimeDialog(){
        Dialog dialog = new Dialog(this, R.style.my_dialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_department_show, null);

        ListView listView = (ListView) contentLayout.findViewById(R.id.department_listview);
        SimpleAdapter adapter = new SimpleAdapter(this,expressTimeList, R.layout.layout_get_department_item, new String[]{"title"}, new int[]{R.id.tv_department_name});
        listView.setAdapter(adapter);

        RelativeLayout rel_close = (RelativeLayout) contentLayout.findViewById(R.id.rel_close);

        fitListHeight(listView);
        listView.setOnItemClickListener(new OrderItemSelectListener(this, dialog));
        rel_close.setOnClickListener(new DialogCancelClickListener(this, dialog));

        dialog.setContentView(contentLayout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.height = contentLayout.getMeasuredHeight();
        layoutParams.alpha = 9f;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Same bottom dialog over invoiceList, with OrderOptionSelectListener for picks and
     * OrderConfirmDialogDismissListener on the close row.
     */
    final void showInvoiceDialog(){

        Dialog dialog = new Dialog(this, R.style.my_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_department_show, null);

        ListView listView = (ListView) contentLayout.findViewById(R.id.department_listview);
        SimpleAdapter adapter = new SimpleAdapter(this, invoiceList, R.layout.layout_get_department_item, new String[]{"title"}, new int[]{R.id.tv_department_name});
        listView.setAdapter(adapter);

        RelativeLayout rel_close = (RelativeLayout) contentLayout.findViewById(R.id.rel_close);

        fitListHeight(listView);
        listView.setOnItemClickListener(new OrderOptionSelectListener(this,dialog));
        rel_close.setOnClickListener(new OrderConfirmDialogDismissListener(this,dialog));

        dialog.setContentView(contentLayout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.height = contentLayout.getMeasuredHeight();
        layoutParams.alpha = 9f;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Sets the list height to the sum of each row's natural height plus one divider between each
     * pair of rows. These lists have no header or footer, so 3 rows of 48px with a 1px divider
     * give 144 + 2 = 146px.
     */
    private void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i, null, listView);
            // Passes UNSPECIFIED width and height, so each row reports its wrap-content size.
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height =
                totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * A new LoadingDialog replaces the field on every call, and dismissLoadingDialog closes the
     * one stored last.
     */
    public void showLoadingDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
        loadingDialog = new LoadingDialog(this, 0, 0, view, R.style.waitdialog);
        loadingDialog.show();
    }

    /**
     * Does nothing if no request has shown a dialog yet.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Created with each activity instance as a field initializer and bound to this activity. It is
     * package-visible, so callbacks in the same package can post to it.
     */
    Handler handler = new OrderPayHandler(this);
}
