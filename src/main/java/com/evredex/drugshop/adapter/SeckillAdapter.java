/*
 * Shows goods in a list that appears endless: getCount reports Integer.MAX_VALUE whenever there
 * are items, and each position maps to an item by modulo. An adapter-wide clock, elapsedMillis,
 * starts at the value given to startTicking, and TickTask advances it by 1000 ms each second;
 * getView subtracts it from the item's end time to get the seconds left. Each row holder then runs
 * its own CountdownTask timer, which posts to a SeckillHandler that redraws the digits or removes
 * the item once time runs out.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 秒杀列表适配器
 */
public class SeckillAdapter extends ImageLoadingAdapter {
	
	/* 计时是否已停止 */
	private final int stateIdle    = 0;
	/* 计时是否已启动 */
	private final int stateTicking = 1;
	/* 本轮计时是否已完成 */
	private final int stateEnded   = 2;
	
	/**
	 * Adapter clock timer, separate from the countdown timer that each SeckillHolder runs.
	 */
	private Timer timer;
	long elapsedMillis;
	/**
	 * Built with Handler's no-argument constructor, so it uses the Looper of the thread that
	 * creates the adapter, which must be the UI thread for the view updates it makes.
	 */
	Handler handler;
	
	public SeckillAdapter(Context context) {
		super(context);
		handler = new SeckillHandler(this);
	}
	
	/**
	 * 启动计时，此后每秒将当前时间累加 1000 毫秒
	 * @param millis 起始时间（毫秒）
	 */
	public void startTicking( long millis ) {
		// Cancelling first means a repeated call restarts the clock instead of leaving two timers
		// adding to it.
		stopTicking();
		timer = new Timer();
		elapsedMillis = millis;
		timer.schedule( new TickTask( this ), 1000, 1000 );
	}
	
	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	/**
	 * 停止计时；持有本适配器的界面关闭时调用，以结束计时线程
	 */
	public void stopTicking() {
		if( timer != null ) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Returning 0 when there are no items keeps the list from asking for any position, which would
	 * otherwise divide by zero in getItemData.
	 */
	@Override
	public int getCount() {
		return super.getCount() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Map<String, Object> getItemData(int position) {
		// With 3 items, position 7 maps to 7 % 3 = 1.
		return super.getItemData( position % super.getCount() );
	}

	@Override
	public long getItemId(int position) {
		return super.getCount() > 0 ? position % super.getCount() : 0;
	}

	@Override
	protected int getPlaceholderRes(){
		return R.drawable.ic_seckill_default;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		HashMap<String, Object> item = (HashMap<String, Object>) getItemData(position);
		SeckillHolder holder = null;
		if( view == null ) {
			view = inflater.inflate( R.layout.layout_seckill_item, null );
			holder = new SeckillHolder();
			holder.priceView     = (TextView)     view.findViewById( R.id.tv_goods_price );
			holder.nameView      = (TextView)     view.findViewById( R.id.tv_goods_name );
			holder.goodsIcon 	 = (ImageView)    view.findViewById( R.id.goods_icon );
			holder.frameLayout   = (RelativeLayout)view.findViewById( R.id.rl_frame );
			LinearLayout.LayoutParams framePrams = (LinearLayout.LayoutParams) holder.frameLayout.getLayoutParams();
			
			holder.daysView      = (TextView)     view.findViewById( R.id.tv_days    );
			holder.hoursView     = (TextView)     view.findViewById( R.id.tv_hours   );
			holder.minutesView   = (TextView)     view.findViewById( R.id.tv_minutes );
			holder.secondsView   = (TextView)     view.findViewById( R.id.tv_seconds );
			// 动态调整宽度
			
			int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.625f);
			// The frame takes 62.5% of the screen width and the icon a square 80% of that: on a
			// 1080 px wide screen, width is 675, the icon 540 × 540 and the frame 675 × 540.
			RelativeLayout.LayoutParams iconPrams = (RelativeLayout.LayoutParams) holder.goodsIcon.getLayoutParams();
			iconPrams.width  = (int) (width * 0.8f);
			iconPrams.height = iconPrams.width;
			holder.goodsIcon.setLayoutParams(iconPrams);
			
			framePrams.width = width;
			framePrams.height = (int) (width * 0.8f);
			holder.frameLayout.setLayoutParams(framePrams);
			view.setTag( holder );
		}else{
			holder = (SeckillHolder) view.getTag();
		}
		
		holder.item = item;
		holder.nameView.setText( ""+item.get("goods_name") );
		// Float.valueOf throws NumberFormatException unless shop_price parses as a number; a value
		// of 12 is shown as ￥12.0.
		float price = Float.valueOf(""+item.get("shop_price") );
		holder.priceView.setText("￥"+price );
		
		// 加载图片
		displayImage( ""+item.get("goods_thumb"), holder.goodsIcon );
		
		long startMillis = Long.valueOf( ""+item.get("start_time") ) * 1000;
		long endMillis   = Long.valueOf( ""+item.get("end_time" ) )  * 1000;
        // Integer division drops the partial second: end_time 1000 with elapsedMillis 940500 gives
        // (1000000 − 940500) / 1000 = 59.
        long seckillSeconds = (endMillis - elapsedMillis)/1000;
		
		holder.bind( position, seckillSeconds, handler );
		return view;
	}

	/* 列表项视图及其倒计时器 */
	public class SeckillHolder {
		/** 商品名称 */
		public TextView nameView;
		/** 商品价格显示 */
		public TextView priceView;
		/** 商品图标 */
		public ImageView goodsIcon;
		/** 外框 */
		public RelativeLayout frameLayout;
		/** 天数 */
		public TextView daysView;
		/** 小时数 */
		public TextView hoursView;
		/** 分钟数 */
		public TextView minutesView;
		/** 秒数 */
		public TextView secondsView;
		/** 倒计时器 */
		Timer timer;
		Handler handler;
		/** 剩余秒数 */
		int remainingSeconds = 0;
		/** 绑定值 */
		int position = 0;
		/** 绑定的item，处理函数据此移除它 */
		Map<String, Object> item;
		/** 状态机 */
		int phase = stateEnded;

		/**
		 * Splits seconds into zero-padded fields: 90061 gives 01 days, 01 hours, 01 minute and 01
		 * second. %02d sets only a minimum width, so 100 days or more shows three digits.
		 */
		public void showRemaining( int seconds ) {
			/* 转换为天数（不足两位补0） */
			String days = String.format( "%02d", ( seconds / (60 * 60 * 24) ) );
			daysView.setText( days );
			
			/* 转换为小时（不足两位补0） */
			String hours = String.format( "%02d", ( (seconds % (60 * 60 * 24)) / (60 * 60) ) );
			hoursView.setText( hours );
			
			/* 转换为分钟（不足两位补0） */
			String minutes = String.format( "%02d", ( (seconds % (60 * 60)) / 60 ) );
			minutesView.setText( minutes );
			
			/* 转换为秒数（不足两位补0） */
			String secondsText  = String.format( "%02d", ( (seconds % (60 * 60)) % 60 ) );
			secondsView.setText( secondsText );
		}

		/**
		 * A positive time starts a per-holder countdown. Zero or less marks the holder ended and
		 * posts message 1 right away, so the handler removes this holder's item.
		 */
		public void bind( int position, long timeSeconds, Handler handler ) {
			this.position = position;
			this.handler = handler;
			if( timeSeconds > 0 ) {
				restartTimer();
				// The phase is set before the countdown is scheduled, so that on reaching zero
				// CountdownTask sees phase 1 and posts the end message.
				setPhase(stateTicking);
				startCountdown( timeSeconds );
			} else { 
				/* 若无剩余时间，直接通知处理器 */
				setPhase(stateEnded);
				Message msg = new Message();
				msg.what = 1;
				msg.arg2 = this.position;
				msg.obj = this;
				this.handler.sendMessage( msg );
			}
		}

		/**
		 * Phase values 0, 1 and 2 must match the literals that CountdownTask tests.
		 */
		private void setPhase( int phase ) {
			this.phase = phase;
		}
		
		final void cancelTimer() {
			if( timer != null ) {
				timer.cancel();
				timer = null;
			}
		}
		
		/**
		 * Cancels any earlier timer first, so a recycled holder never runs two countdowns at once.
		 */
		private void restartTimer() {
			cancelTimer();
			timer = new Timer();
		}

		private void startCountdown( long seconds ) {
			this.remainingSeconds = (int) seconds;
			restartTimer();
			timer.schedule( new CountdownTask(this), 1000, 1000 );
		}
	}
}
