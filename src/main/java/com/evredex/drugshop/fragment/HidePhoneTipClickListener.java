/*
 * Hides the layout it was given when clicked. DoctorListFragment registers it on that same phone
 * tip layout, so tapping the tip dismisses it.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

class HidePhoneTipClickListener implements OnClickListener {
		final DoctorListFragment fragment;

		HidePhoneTipClickListener(final DoctorListFragment fragment,
				final RelativeLayout layout) {
			this.fragment = fragment;
			this.layout = layout;
		}

		@Override
		public void onClick(final View v) {
			layout.setVisibility(View.GONE);
		}

		private final RelativeLayout layout;
	}
