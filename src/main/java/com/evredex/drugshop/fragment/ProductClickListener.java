/*
 * Dispatches clicks on the product detail screen by view id. The actions are adding the product to
 * favourites and opening the comments, related articles, related questions, full description or
 * purchase page. Each branch reads the product id or the goods details map from the fragment and
 * builds a new intent in the shared intent field. The favourite branch sends a network request,
 * and CollectResultListener handles its reply.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSAllCommentsActivity;
import com.evredex.drugshop.HPDSDetailsWebActivity;
import com.evredex.drugshop.HPDSProductDetailsActivity;
import com.evredex.drugshop.HPDSQuestionListActivity;
import com.evredex.drugshop.HPDSRelatedAticlesListActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

class ProductClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;
    Intent intent = null;
    Bundle bundle;

    ProductClickListener(ProductDetailFragment productDetailFragment) {
        fragment = productDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_collections:
                // Favourites need a signed-in user; a null or empty stored user_id opens the login
                // screen instead.
                String userid = UserPrefs.getUserValue(
                        fragment.getActivity(), "user_id");
                if (userid != null && !userid.equals("")) {
                    // The fragment's simple class name serves as the request's result tag.
                    String resultTag = ProductDetailFragment.class.getSimpleName();
                    RequestParams params = new RequestParams(
                            "evredex.member.collect", resultTag);
                    params.putParam("user_id",
                            userid);// 用户id
                    params.putParam("goods_id", fragment.goodsId);// 商品id
                    // The request and its handler are stored on the fragment, so a second tap
                    // replaces the fragment's references to the earlier ones.
                    fragment.request = new ApiRequest(fragment.getActivity(), params);
                    fragment.responseHandler = new ResponseHandler(fragment.getActivity(),
                            fragment.request, new CollectResultListener(ProductClickListener.this));
                    // The outcome arrives later through CollectResultListener, not as a return
                    // value here.
                    fragment.responseHandler.execute();
                } else {
                    intent = new Intent();
                    intent.setClass(fragment.getActivity(), HYDSLoginActivity.class);
                    fragment.startActivity(intent);
                }
                break;
            // The reviews row and the all-comments row both open the same comments screen.
            case R.id.rel_user_reviews: // 查看所有用户评论
            case R.id.rel_all_comment:
                intent = new Intent();
                intent.setClass(fragment.getActivity(), HPDSAllCommentsActivity.class);
                intent.putExtra("goods_id", fragment.goodsId);
                bundle = new Bundle();
                // The whole details map is passed; the cast throws ClassCastException if the map's
                // runtime type does not implement Serializable.
                bundle.putSerializable("product_details",
                        (Serializable) fragment.goodsDetails);
                intent.putExtras(bundle);
                fragment.getActivity().startActivity(intent);
                break;

            case R.id.rel_more_related_articles:// 查看商品相关文章列表
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSRelatedAticlesListActivity.class);
                // The product id travels under the m_catid key, the same key the questions branch
                // uses.
                intent.putExtra("m_catid", fragment.goodsId);
                fragment.startActivity(intent);
                break;

            case R.id.rel_more_related_problems: // 查看商品相关问题列表
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSQuestionListActivity.class);
                intent.putExtra("m_catid", fragment.goodsId);
                fragment.startActivity(intent);
                break;

            case R.id.rel_product_details:// 查看商品详情
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSProductDetailsActivity.class);
                bundle = new Bundle();
                // goods_desc gets an unchecked cast, covered by the method's SuppressWarnings; a
                // value that is not an ArrayList throws ClassCastException.
                ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) fragment.goodsDetails
                        .get("goods_desc");
                bundle.putSerializable("data", list);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                break;

            case R.id.btn_purchase_of_goods: // 购买商品
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSDetailsWebActivity.class);
                // Concatenation turns the wap_url value into a String for the web screen.
                intent.putExtra("m_url", fragment.goodsDetails.get("wap_url")
                        + "");
                fragment.startActivity(intent);
                break;

            // Clicks on any other view are ignored.
            default:
                break;

        }
    }
}
