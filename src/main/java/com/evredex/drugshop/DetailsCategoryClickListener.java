/*
 * On click, opens the details conditions screen for one category, passing the row map's "cid" and
 * "name" entries as the string extras "catid" and "name".
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class DetailsCategoryClickListener
  implements View.OnClickListener
{
  final HPDSSelfSxaminationActivity.SymptomAdapter holder;
  private final HashMap params;

DetailsCategoryClickListener(HPDSSelfSxaminationActivity.SymptomAdapter holder, HashMap params)
{
	  this.holder = holder;
	  this.params = params;
	  return;
}

@Override
public void onClick(View v)
  {
		Intent intent = new Intent();
		intent.setClass(holder.activity.context, HPDSConditionsForDetailsActivity.class);
		// String.valueOf turns a missing key into the text "null" rather than failing, so the
		// target receives "null".
		intent.putExtra("catid", String.valueOf(this.params.get("cid")));
		intent.putExtra("name", String.valueOf(this.params.get("name")));
		holder.activity.context.startActivity(intent);
	}
}
