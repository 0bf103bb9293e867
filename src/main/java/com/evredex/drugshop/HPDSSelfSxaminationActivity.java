/*
 * Body-chart screen for picking symptoms. Two check boxes drive a SelfExaminationToggleListener,
 * and the first is checked during setup. The four body layouts hold 30 images in total. The first
 * ACTION_DOWN on the top layout attaches a dedicated touch listener to each image and plays a
 * 40-pixel explosion animation at the touch point. SymptomAdapter lists symptom maps by name, and
 * each row hands its map to a DetailsCategoryClickListener.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自我检查
 */
public class HPDSSelfSxaminationActivity extends BaseActivity implements
		View.OnTouchListener {
	ApiRequest apiClient;
	ResponseHandler requestManager;

	/**
	 * Set to this in onCreate, so it is only valid from then on.
	 */
	Context context;
	SymptomAdapter adapter;
	private ListView listView;
	
	CheckBox maleCheckBox;
	CheckBox antiCheckBox;

	/**
	 * Looked up before the default check-box call in initViews, so the toggle listener can already
	 * reach them.
	 */
	LinearLayout maleOneLayout, maleTwoLayout, femaleOneLayout, femaleTwoLayout;
	private RelativeLayout topLayout, backLayout;

	private int mode;

	/** 男一 **/
	private ImageView maleOneImage1, maleOneImage2, maleOneImage3,
			maleOneImage4, maleOneImage5, maleOneImage6, maleOneImage7;

	/** 男二 **/
	private ImageView maleTwoImage1, maleTwoImage2, maleTwoImage3,
			maleTwoImage4, maleTwoImage5, maleTwoImage6, maleTwoImage7;

	/** 女一 **/
	private ImageView femaleOneImage1, femaleOneImage2, femaleOneImage3,
			femaleOneImage4, femaleOneImage5, femaleOneImage6, femaleOneImage7,
			femaleOneImage8;

	/** 女二 **/
	private ImageView femaleTwoImage1, femaleTwoImage2, femaleTwoImage3,
			femaleTwoImage4, femaleTwoImage5, femaleTwoImage6, femaleTwoImage7,
			femaleTwoImage8;

	/** 动画 **/
	private ExplosionImageView explosionView;
	/**
	 * The background of explosionView, cast to AnimationDrawable. This needs R.anim.explosion to
	 * be a frame-animation drawable.
	 */
	private AnimationDrawable explosionAnimation;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hpdsself_sxamination);
		context = this;
		// Views must be bound before the adapter is created, since toggle listeners fired from
		// initViews may touch the layouts.
		initViews();
		// SymptomAdapter is an inner class, so it keeps a reference to this activity as well as
		// the inflater built from it.
		adapter = new SymptomAdapter(this);
		listView = (ListView) findViewById(R.id.listview);
		// Passing null removes the separator drawn between rows.
		listView.setDivider(null);
		// The adapter starts empty; rows appear only after setItems is called.
		listView.setAdapter(adapter);
	}


	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		topLayout = (RelativeLayout) findViewById(R.id.home_layout_top_one);

		// The activity itself is the touch listener; onTouch below handles these events.
		topLayout.setOnTouchListener(this);

		/* 动画视图 */
		explosionView = new ExplosionImageView(this);
		// Kept hidden until the first touch makes it visible.
		explosionView.setVisibility(View.GONE);
		explosionView.setBackgroundResource(R.anim.explosion);
		explosionAnimation = (AnimationDrawable) explosionView.getBackground();
		// The view is added as a child of topLayout. Touch coordinates from topLayout's listener
		// therefore place it in the same coordinate space.
		topLayout.addView(explosionView);

		maleCheckBox = (CheckBox) findViewById(R.id.btn_toggle_male);
		antiCheckBox = (CheckBox) findViewById(R.id.btn_toggle_anti);

		// Both boxes share one listener instance, which must tell them apart by the button passed
		// to onCheckedChanged.
		maleCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		antiCheckBox.setOnCheckedChangeListener(checkedChangeListener);

		maleOneLayout = (LinearLayout) findViewById(R.id.lay_male_one);
		maleTwoLayout = (LinearLayout) findViewById(R.id.lay_male_two);
		femaleOneLayout = (LinearLayout) findViewById(R.id.lay_female_one);
		femaleTwoLayout = (LinearLayout) findViewById(R.id.lay_female_two);

		/** 默认界面 **/
		maleCheckBox.setChecked(true);

		// These image lookups come after the default setChecked call. Any listener run fired by
		// that call therefore sees these image fields still null.
		maleOneImage1 = (ImageView) findViewById(R.id.img_male_one_1);
		maleOneImage2 = (ImageView) findViewById(R.id.img_male_one_2);
		maleOneImage3 = (ImageView) findViewById(R.id.img_male_one_3);
		maleOneImage4 = (ImageView) findViewById(R.id.img_male_one_4);
		maleOneImage5 = (ImageView) findViewById(R.id.img_male_one_5);
		maleOneImage6 = (ImageView) findViewById(R.id.img_male_one_6);
		maleOneImage7 = (ImageView) findViewById(R.id.img_male_one_7);

		maleTwoImage1 = (ImageView) findViewById(R.id.img_male_two_1);
		maleTwoImage2 = (ImageView) findViewById(R.id.img_male_two_2);
		maleTwoImage3 = (ImageView) findViewById(R.id.img_male_two_3);
		maleTwoImage4 = (ImageView) findViewById(R.id.img_male_two_4);
		maleTwoImage5 = (ImageView) findViewById(R.id.img_male_two_5);
		maleTwoImage6 = (ImageView) findViewById(R.id.img_male_two_6);
		maleTwoImage7 = (ImageView) findViewById(R.id.img_male_two_7);

		femaleOneImage1 = (ImageView) findViewById(R.id.img_female_one_1);
		femaleOneImage2 = (ImageView) findViewById(R.id.img_female_one_2);
		femaleOneImage3 = (ImageView) findViewById(R.id.img_female_one_3);
		femaleOneImage4 = (ImageView) findViewById(R.id.img_female_one_4);
		femaleOneImage5 = (ImageView) findViewById(R.id.img_female_one_5);
		femaleOneImage6 = (ImageView) findViewById(R.id.img_female_one_6);
		femaleOneImage7 = (ImageView) findViewById(R.id.img_female_one_7);
		femaleOneImage8 = (ImageView) findViewById(R.id.img_female_one_8);

		femaleTwoImage1 = (ImageView) findViewById(R.id.img_female_two_1);
		femaleTwoImage2 = (ImageView) findViewById(R.id.img_female_two_2);
		femaleTwoImage3 = (ImageView) findViewById(R.id.img_female_two_3);
		femaleTwoImage4 = (ImageView) findViewById(R.id.img_female_two_4);
		femaleTwoImage5 = (ImageView) findViewById(R.id.img_female_two_5);
		femaleTwoImage6 = (ImageView) findViewById(R.id.img_female_two_6);
		femaleTwoImage7 = (ImageView) findViewById(R.id.img_female_two_7);
		femaleTwoImage8 = (ImageView) findViewById(R.id.img_female_two_8);
	}
	
	/**
	 * listeners
	 */
	public View.OnClickListener clickListener = new BackButtonClickListener(
			this);
	
	 /**
     * 选择男或女
     */
	public CompoundButton.OnCheckedChangeListener checkedChangeListener = new SelfExaminationToggleListener(
			this);

	/**
	 * 点击事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Runs on every ACTION_DOWN, not just the first. Each press replaces every image's touch
		// listener with a fresh instance of the same class.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			maleOneImage1.setOnTouchListener(new SelfNamesType1Val1Sex1TouchListener(this));
			maleOneImage2.setOnTouchListener(new SelfNamesTouchListener2(this));
			maleOneImage3.setOnTouchListener(new SelfNamesTouchListener3(this));
			maleOneImage4.setOnTouchListener(new SelfNamesTouchListener4(this));
			maleOneImage5.setOnTouchListener(new SelfNamesTouchListener5(this));
			maleOneImage6.setOnTouchListener(new SelfNamesTouchListener6(this));
			maleOneImage7.setOnTouchListener(new SelfNamesTouchListener7(this));

			maleTwoImage1.setOnTouchListener(new SelfExamNamesSet1Touch(this));
			maleTwoImage2.setOnTouchListener(new SelfExamNamesSet2Touch(this));
			maleTwoImage3.setOnTouchListener(new SelfExamNamesSet3Touch(this));
			maleTwoImage4.setOnTouchListener(new SelfExamNamesSet4Touch(this));
			maleTwoImage5.setOnTouchListener(new SelfExamNamesVal9Touch(this));
			maleTwoImage6.setOnTouchListener(new SelfExamNamesVal10Touch(this));
			maleTwoImage7.setOnTouchListener(new SelfExamNamesSet5Touch(this));

			femaleOneImage1.setOnTouchListener(new SelfExamNamesType1Touch(this));
			femaleOneImage2.setOnTouchListener(new SelfNamesType1Val2TouchListener(this));		
			femaleOneImage3.setOnTouchListener(new SelfNamesType1Val7TouchListener(this));
			femaleOneImage4.setOnTouchListener(new SelfNamesType1Val3TouchListener(this));		
			femaleOneImage6.setOnTouchListener(new SelfNamesType1Val4TouchListener(this));
			femaleOneImage7.setOnTouchListener(new SelfNamesType1Val5TouchListener(this));
			femaleOneImage8.setOnTouchListener(new SelfNamesType1Val6TouchListener(this));
			// femaleOneImage5 is bound after images 6 to 8. Each image gets exactly one listener,
			// so the order has no effect.
			femaleOneImage5.setOnTouchListener(new SelfNamesType1Val7RepeatTouchListener(this));

			femaleTwoImage1.setOnTouchListener(new SelfNamesType2Val8TouchListener(this));		
			femaleTwoImage2.setOnTouchListener(new SelfNamesType2Val8TouchListener2(this));		
			femaleTwoImage3.setOnTouchListener(new SelfNamesType2Val8TouchListener3(this));		
			femaleTwoImage4.setOnTouchListener(new SelfNamesType2Val8TouchListener4(this));	
			femaleTwoImage5.setOnTouchListener(new SelfNamesType2Val8TouchListener5(this));	
			femaleTwoImage8.setOnTouchListener(new SelfNamesType2Val8TouchListener6(this));	
			femaleTwoImage6.setOnTouchListener(new SelfNamesType2Val9TouchListener(this));	
			femaleTwoImage7.setOnTouchListener(new SelfNamesTouchListener1(this));	
		}

		// This second check for the same action keeps the animation separate from the listener
		// wiring. Both blocks run on one ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			explosionView.setVisibility(View.VISIBLE);
			// Stopping first makes start restart the animation from its first frame on each press,
			// even if the previous run is still going.
			explosionAnimation.stop();
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			// The arguments are top then left, offset by 10. A touch at x 100, y 200 gives
			// setFrame(90, 190, 130, 230).
			explosionView.moveTo(touchY - 10, touchX - 10);
			explosionView.setVisibility(View.VISIBLE);
			explosionAnimation.start();
		}

		// Returning true consumes the gesture, so topLayout keeps receiving the moves and the
		// ACTION_UP that follow it.
		return true;
	}

	/**
	 * 动画
	 * 
	 */
	class ExplosionImageView extends ImageView {
		public ExplosionImageView(Context context) {
			super(context);
		}

		public void moveTo(int top, int left) {
			// Places the view directly at a fixed 40 by 40 pixel box, with no layout pass
			// involved.
			setFrame(left, top, left + 40, top + 40);// 宽高写死
		}
	}
	
	/**
	 * 症状适配器
	 * 
	 */
	class SymptomAdapter extends BaseAdapter {
		/**
		 * Reference to the enclosing activity, taken when the adapter is constructed.
		 */
		final HPDSSelfSxaminationActivity activity = HPDSSelfSxaminationActivity.this;

		/**
		 * Never reassigned, so the list is always non-null. It is filled only through setItems.
		 */
		private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		public LayoutInflater inflater = null;

		public List<Map<String, Object>> getItems() {
			return items;
		}

		public Map<String, Object> getItemAt(int position) {
			return items.get(position);
		}

		public SymptomAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public long getItemId(int itemPosition) {
			return itemPosition;
		}

		public Object getItem(int position) {
			return getItemAt(position);
		}

		/**
		 * 更新列表项
		 * 
		 * @param newItems
		 * @param flag
		 * @param isLoadMore
		 */
		public void setItems(List<? extends Map<String, ?>> newItems,
				String flag, boolean isLoadMore) {
			// A null list leaves the current rows untouched and skips the refresh.
			if (newItems == null) {
				return;
			}
			// When true, the new maps are appended after the existing rows. Otherwise the list is
			// cleared first, so the new maps replace it entirely. Both paths call
			// notifyDataSetChanged to redraw.
			if (isLoadMore) {
				for (Map<String, ?> item : newItems) {
					items.add((Map<String, Object>) item);
				}
				notifyDataSetChanged();
			} else {
				items.clear();
				for (Map<String, ?> item : newItems) {
					items.add((Map<String, Object>) item);
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SymptomViewHolder viewHolder;
			// Each stored map must actually be a HashMap, or this cast throws while the row is
			// drawn.
			HashMap<String, Object> data = (HashMap<String, Object>) getItemAt(position);
			// Holder pattern: a new row is inflated and its views are cached in a tag once. A
			// recycled row reuses those cached views.
			if (convertView == null) {
				// With a null parent, the root's layout params from the XML are not applied.
				convertView = inflater.inflate(
						R.layout.layout_hpdsself_sxamination_adapter_item, null);
				viewHolder = new SymptomViewHolder();
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.lay_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SymptomViewHolder) convertView.getTag();
			}
			// Concatenating with "" turns a missing "name" into the text "null" instead of
			// throwing.
			viewHolder.nameText.setText("" + data.get("name"));
			// A new listener is created on every bind, so a recycled row always points at the map
			// for its current position.
			viewHolder.itemLayout.setOnClickListener(new DetailsCategoryClickListener(
					this, data));

			return convertView;
		}

		public class SymptomViewHolder {
			TextView nameText;
			LinearLayout itemLayout;
		}

	}

}
