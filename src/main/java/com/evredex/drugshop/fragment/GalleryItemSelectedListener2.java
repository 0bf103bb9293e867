/*
 * Moves the page indicator's current dot to follow the gallery's selection; clearing the selection
 * does nothing.
 */
package com.evredex.drugshop.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener2 implements AdapterView.OnItemSelectedListener
{
	final EncyclopediaDetailFragment fragment; 
	GalleryItemSelectedListener2(EncyclopediaDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1,
			int position, long id)
	{
		Log.d("TabGoodsBaseInfoFragment:xxxxxxxxxxxxxxxx:", id+"");
		// The row id, cast to int, is used as the dot index.
		fragment.indicator.setCurrentDot( (int)id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}
}
