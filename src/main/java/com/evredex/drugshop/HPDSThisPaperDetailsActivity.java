/*
 * Shows one archived paper, identified by the "id" intent extra, inside an ArchiveDetailFragment,
 * along with a reply box, a submit button and a stow control. The back, submit and stow views all
 * share one listener created with this activity. Several fields are package-private, which leaves
 * them reachable from other classes in this package. showProgress and hideProgress open and close
 * a loading dialog.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.fragment.ArchiveDetailFragment;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

public class HPDSThisPaperDetailsActivity extends BaseActivity2 {

	private RelativeLayout backButton;
	private RelativeLayout stowButton;
	String id=null;
	/**
	 * Built by the field initializers before onCreate, so it already exists when setupViews
	 * attaches it to three views.
	 */
	private View.OnClickListener clickListener = new PaperDetailsClickListener(
			HPDSThisPaperDetailsActivity.this);
	Context context;
	
	private Button submitButton;
	EditText commentEdit;
	ResponseHandler responseHandler;
	RequestParams requestParams;
	ApiRequest apiRequest;
	String memberId;
	String tag;
	private LoadingDialog progressDialog;
	
	String paperTitle;
	
	String paperUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsthis_paper_details);
		context=HPDSThisPaperDetailsActivity.this;
		setupViews();
	}

	private void setupViews() {
		backButton=(RelativeLayout)this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(clickListener);
		Intent intent=this.getIntent();
		// A missing extra gives null, which is passed on to the fragment factory.
		id=intent.getStringExtra("id");
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_specialcontent, ArchiveDetailFragment.newInstance(id));
        // Same as elsewhere: the transaction is allowed even after state was saved, at the risk of
        // being dropped on restore.
        fragmentTransaction.commitAllowingStateLoss();
        
        commentEdit=(EditText)this.findViewById(R.id.edit_reply_comment);
        submitButton=(Button)this.findViewById(R.id.iv_btn_submit);
        submitButton.setOnClickListener(clickListener);
        ImageView stowImage=(ImageView)this.findViewById(R.id.img_add_arcstow);
        stowButton=(RelativeLayout)this.findViewById(R.id.lay_add_stow);
        stowButton.setOnClickListener(clickListener);
	}
	
	
	public void showProgress() {
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.layout_progress_dialog, null);
		// Each call creates a new dialog and stores it in progressDialog, the one hideProgress
		// later dismisses.
		progressDialog = new LoadingDialog(this, 0, 0, view, R.style.waitdialog);
		progressDialog.show();
	}

	final void hideProgress() {
		// The field stays null until showProgress has run, so calling this first does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	
	
	
}
