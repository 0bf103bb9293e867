/*
 * Screen for setting a new password. It collects the password twice, keeps the mobile number
 * passed in by the caller, and routes the back row and confirm button to one shared click
 * listener. A centered loading dialog with a spinning indicator can be shown while the request is
 * sent and dismissed afterwards.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

public class HPDSChangePasswordActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private Button sureButton;
    /**
     * Package-private fields like these, along with apiCall, request and mobile, are reachable
     * from other classes in this package.
     */
    EditText passwordEdit, confirmPasswordEdit;


    ResponseHandler apiCall;
    ApiRequest request;
    String mobile =null;
    Context context;
    private Dialog loadingDialog;

    private View.OnClickListener clickListener = new ChangePasswordClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdschange_password);
        context = this;
        initViews();

    }

    private void initViews(){

        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(clickListener);

        passwordEdit = (EditText) findViewById(R.id.ev_paw_number_one);
        confirmPasswordEdit = (EditText) findViewById(R.id.ev_paw_number_two);

        // Null if the launching Intent carried no "mobile" extra.
        mobile =getIntent().getStringExtra("mobile");
    }



    public void showLoadingDialog(){
        loadingDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout linerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
        ImageView progressBar = (ImageView) linerLayout.findViewById(R.id.progressbar_wait_server_answer);
        TextView loadingTips = (TextView) linerLayout.findViewById(R.id.btn_unbind_tips);
        // Only this tip text differs from the binding screen's dialog; the rest of the setup is
        // the same.
        loadingTips.setText("正在发送请稍候...");
        RotateAnimation rotate = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // 700 ms per turn, infinite repeats and linear interpolation, so the spin never eases in
        // or out.
        rotate.setDuration(700);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        progressBar.setAnimation(rotate);
        rotate.start();
        loadingDialog.setContentView(linerLayout);
        Window dialogWindow = loadingDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Width is 80% of the screen width and height follows a 2.618 width-to-height ratio: a
        // 720-pixel screen gives 576 by 220 pixels.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8F);
        lp.height = (int) (lp.width / 2.618F);
        lp.alpha = 1.0F;
        dialogWindow.setAttributes(lp);
        loadingDialog.show();
    }

    /**
     * Skips the dismiss when showLoadingDialog has not yet created a dialog.
     */
    final void dismissLoadingDialog() {
        if(null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
}
