/*
 * Click handler for the second cell of a CategoryAdapter child row; it opens
 * HPDSExpandableSpecialTopicsActivity with the same extras as the first-cell handler.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSExpandableSpecialTopicsActivity;

import java.util.ArrayList;
import java.util.HashMap;

class SpecialTopicsSecondClickListener implements View.OnClickListener{
final CategoryAdapter adapter;
private final HashMap data;

SpecialTopicsSecondClickListener(CategoryAdapter adapter,HashMap data){
    this.adapter = adapter;
    this.data = data;
}
@Override
public void onClick(View v) {
    // Stored in the adapter's shared intent field, overwriting the previous click's intent.
    adapter.intent=new Intent();
    adapter.intent.setClass(adapter.context, HPDSExpandableSpecialTopicsActivity.class);
    adapter.intent.putExtra("pid", ""+data.get("cate_id"));
    adapter.intent.putExtra("cate_name", ""+data.get("cate_name"));
    Bundle extras = new Bundle();
    // Throws ClassCastException if "children" is present but not an ArrayList; when the key is
    // missing, null is stored.
    extras.putSerializable("children", (ArrayList<HashMap<String, Object>>)data.get("children"));
    adapter.intent.putExtras(extras);
    adapter.context.startActivity(adapter.intent);
    
}

}
