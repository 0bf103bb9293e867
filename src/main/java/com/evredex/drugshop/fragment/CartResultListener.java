/*
 * Turns the server's reply to an add-to-cart request into a short toast on the product detail
 * screen.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class CartResultListener implements RequestTask.ResponseCallback {
    final ProductDetailFragment fragment;

    CartResultListener(ProductDetailFragment productDetailFragment) {
        fragment = productDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(RequestTask.ResultCode returnCode, ResponseTask result) {
        // The server message is the default text, shown when the result code is not OK or the
        // status matches no case below.
        String toast = result.getMessage();
        if (returnCode == RequestTask.ResultCode.RESP_RESULT_OK) {
            Map<String, Object> data = result.getResult();
            // Concatenation turns the status value into text before parsing, so a numeric or
            // string status both work. For example, 1 shows the success toast and 6 the
            // already-in-cart toast.
            switch (Integer.parseInt(data.get("status") + "")) {
                case 0:   //出错了
                    toast = "添加购物车失败!";
                    break;
                case 1:   //成功
                    toast = "添加到购物车成功!";
                    break;
                case 2:
                case 3:
                case 4:
                    toast = "添加购物车失败!";
                    break;
                case 6:   //存在了
                    toast = "该商品在购物车已存在!";
                default:
                    break;
            }
        }
        Toast.makeText(this.fragment.getActivity(), toast, Toast.LENGTH_SHORT).show();
    }
}
