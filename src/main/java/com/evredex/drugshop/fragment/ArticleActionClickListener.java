/*
 * Handles taps on an archive detail screen by switching on the tapped view's id. Three ids open
 * another activity and pass it the archive id or keywords taken from the owning
 * ArchiveDetailFragment. One id sends a like request and one sets up sharing. The listener reads
 * and writes that fragment's fields directly, including archiveInfo, collectionManager,
 * archiveRequest and addGoodHandler. GoodRequestCallback receives the like reply; it holds this
 * listener and reaches the fragment through it to dismiss the progress dialog shown here and to
 * update the count.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.HPDSTheArticleAllCommentsActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.umeng.a.b_2;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/*
 * Event listener for archive detail page
 */
class ArticleActionClickListener implements View.OnClickListener {
    final ArchiveDetailFragment fragment;

    /**
     * Shared by the three navigation cases, but each case puts a new Intent here before filling
     * it, so extras from an earlier tap never carry over.
     */
    Intent intent = null;

    ArticleActionClickListener(ArchiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_comments:
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSTheArticleAllCommentsActivity.class);
                intent.putExtra("id", fragment.archiveIdText);
                fragment.startActivity(intent);
                break;
            case R.id.rel_more_related_articles:
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSRelatedAticleskeywordListActivity.class);
                intent.putExtra("keyword", fragment.keywords);
                fragment.startActivity(intent);
                break;
            case R.id.rel_more_related_problems:
                intent = new Intent();
                intent.setClass(fragment.getActivity(),
                        HPDSQuestionKeywordListActivity.class);
                intent.putExtra("keyword", fragment.keywords);
                fragment.startActivity(intent);

                break;
            // Local state and the icon change before the request is sent, and the button is then
            // disabled so it takes no further taps. The server reply only affects the count and
            // the toast.
            case R.id.lay_add_good:
                String TAG = ArchiveDetailFragment.class.getSimpleName();
                RequestParams params = new RequestParams("evredex.archives.addGood", TAG);
                params.setCacheEnabled(false);
                params.setPaged(true);
                params.putParam("vid", fragment.archiveIdText);
                params.putParam("type", "1");

                // Joining with an empty string turns whatever object archiveInfo holds under "id"
                // into text: an Integer 42 becomes "42" and parses to 42. A missing key gives
                // "null", which makes parseInt throw NumberFormatException.
                int archiveId = Integer.parseInt(""
                        + fragment.archiveInfo.get("id"));
                fragment.collectionManager.saveJokeComment(archiveId);
                fragment.collectionIcon
                        .setBackgroundResource(R.drawable.img_collection_zan);

                fragment.addGoodLayout.setEnabled(false);

                // Stored on the fragment, replacing any request and handler left from an earlier
                // tap.
                fragment.archiveRequest = new ApiRequest(fragment.getActivity(), params);
                fragment.addGoodHandler = new ResponseHandler(fragment.getActivity(),
                        fragment.archiveRequest,
                        new GoodRequestCallback(this));
                fragment.addGoodHandler.execute();
                // GoodRequestCallback dismisses this dialog whatever the result code.
                fragment.showProgressDialog();
                break;
            // Two content objects are built from the fragment's archiveTitle and archiveUrl, one
            // with the ic_share180 image and one with ic_share. Both are passed to the social
            // service, followed by a combined text, an image and the final call with the activity.
            case R.id.lay_share:
                UMSocialService mController = UMServiceFactory.getUMSocialService("com.evredex.share", f.SOCIAL);
                new UMWXHandler(fragment.getActivity(), "YOUR_WECHAT_APP_ID").i();

                UMWXHandler wxHandler = new UMWXHandler(
                        fragment.getActivity(), "YOUR_WECHAT_APP_ID");
                wxHandler.d(true);
                wxHandler.i();
                UMImage shareImage = new UMImage(
                        fragment.getActivity(), BitmapFactory.decodeResource(
                        fragment.getActivity().getResources(), R.drawable.ic_share180));
                String archiveTitle = fragment.archiveTitle;
                String archiveUrl = fragment.archiveUrl;
                UMImage weixinImage = new UMImage(fragment.getActivity(), BitmapFactory
                        .decodeResource(fragment.getActivity().getResources(),
                                R.drawable.ic_share180));
                WeiXinShareContent weixinContent = new WeiXinShareContent(weixinImage);
                weixinContent.b(archiveUrl);
                weixinContent.d(archiveTitle);
                mController.a(weixinContent);

                UMImage circleImage = new UMImage(
                        fragment.getActivity(), BitmapFactory.decodeResource(
                        fragment.getActivity().getResources(), R.drawable.ic_share));
                CircleShareContent circleMedia = new CircleShareContent(
                        circleImage);
                circleMedia.b(archiveUrl);
                circleMedia.d(archiveTitle);
                mController.a(circleMedia);// 微信朋友圈

                b_2.c(fragment.getActivity(), "event_weixin_share");
                // Title and URL are joined with no separator, so a title "Tips" and a URL "u/1"
                // give "Tipsu/1".
                mController.a(archiveTitle + archiveUrl);
                // The cast selects the overload that takes a UMediaObject.
                mController.a((UMediaObject) shareImage);
                mController.a(fragment.getActivity(), false);
                break;
            default:
                break;
        }
    }
}
