/*
 * Inflates one comment sub-floor layout in two forms: an expanded row showing a number, user name
 * and comment, or a collapsed row showing only the hidden-content area with an expand arrow. Each
 * method uses the parent only to reach a Context for the inflater. It then turns one of the two
 * content panes on and the other off, so the same layout can serve both forms.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

public class CommentSubFloorFactory {
	public View createSubFloorView(Map<String, String> floor, int num,ViewGroup parent) {
		
		LayoutInflater inflator = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// With a null root the view is not attached to the parent, and the root element's layout_*
		// attributes are not applied; the caller must add the view itself.
		View view = inflator.inflate(R.layout.comment_sub_floor, null);

		RelativeLayout showFloor = (RelativeLayout) view
				.findViewById(R.id.show_sub_floor_content);
		RelativeLayout hideFloor = (RelativeLayout) view.findViewById(R.id.hide_sub_floor_content);
		// Both panes are set explicitly because the layout holds both forms and only one may show.
		showFloor.setVisibility(View.VISIBLE);
		hideFloor.setVisibility(View.GONE);
		TextView numText = (TextView) view.findViewById(R.id.sub_floor_num);
		TextView usernameText = (TextView) view.findViewById(R.id.sub_floor_username);
		TextView commentText = (TextView) view.findViewById(R.id.sub_floor_content);
		numText.setText(String.valueOf(num));
		// String.valueOf turns a missing or null map value into the literal text "null" rather
		// than an empty field.
		usernameText.setText( String.valueOf(floor.get("name")));
		commentText.setText( String.valueOf(floor.get("comment")));
		return view;
	}

	/**
	 * Builds a collapsed sub-floor row showing the expand arrow.
	 */
	public View createCollapsedSubFloorView(ViewGroup parent) {
		LayoutInflater inflator = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflator.inflate(R.layout.comment_sub_floor, null);

		RelativeLayout showFloor = (RelativeLayout) view
				.findViewById(R.id.show_sub_floor_content);
		RelativeLayout hideFloor = (RelativeLayout) view.findViewById(R.id.hide_sub_floor_content);
		showFloor.setVisibility(View.GONE);
		hideFloor.setVisibility(View.VISIBLE);
		TextView hideText = (TextView) view
				.findViewById(R.id.hide_text);
		// Places the expand arrow on the left; the zeros mean no drawable on the other three
		// sides.
		hideText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.biz_tie_comment_expand_arrow, 0, 0, 0);
		View loadingPb = view.findViewById(R.id.hide_pb);
		loadingPb.setVisibility(View.GONE);
		return view;
	}

}
