package com.evredex.drugshop.adapter;

import android.graphics.Bitmap;
import android.view.View;

	/** Image loading listener that ignores all loading events. */
	class EmptyImageLoadingListener implements com.b.a.b.f.a_2 {
		
		final BaseMapAdapter adapter;
		
		EmptyImageLoadingListener(BaseMapAdapter adapter) {
			this.adapter = adapter;
		}
		
		/**
		 * All four callbacks are empty, so image loads run without any side effect on the adapter.
		 */
		@Override
		public void a(String url, View v) {
		}

		@Override
		public void b(String url, View v) {
		}

		@Override
		public void a(String url, View v, com.b.a.b.a.b failReason) {
		}

		@Override
		public void a(String url, View v, Bitmap bitmap) {
		}
	};
