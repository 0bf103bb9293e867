/*
 * Click handler for a SymptomAdapter2 group row that starts HPDSEncyclopediaClassificationActivity
 * with the group's id and typename as the "id" and "name" string extras.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSEncyclopediaClassificationActivity;

import java.util.Map;

class EncyclopediaClassificationClickListener implements View.OnClickListener {

    final SymptomAdapter2 adapter;
    private final Map data;

    EncyclopediaClassificationClickListener(SymptomAdapter2 adapter,Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(adapter.context, HPDSEncyclopediaClassificationActivity.class);
        // Both values pass through string concatenation, so missing keys arrive as the text
        // "null".
        intent.putExtra("id", ""+data.get("id"));
        intent.putExtra("name",""+ data.get("typename"));
        adapter.context.startActivity(intent);
    }

    
}
