/*
 * Click handler that starts HPDSDrugDetailsActivity from the owning ProductListAdapter's context,
 * passing the clicked product's goods_id as a string extra.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSDrugDetailsActivity;

import java.util.HashMap;

class DrugDetailsClickListener implements View.OnClickListener{


    final ProductListAdapter adapter;
    private final HashMap data;

    DrugDetailsClickListener(ProductListAdapter adapter,HashMap data){
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(adapter.context, HPDSDrugDetailsActivity.class);
        // A missing goods_id is sent as the text "null".
        intent.putExtra("goods_id", ""+data.get("goods_id"));
        adapter.context.startActivity(intent);
        
        
    }
}
