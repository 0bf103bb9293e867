/*
 * Click handler for the second cell of a SymptomAdapter2 child row; it sends the same "id" and
 * "name" extras to HPDSEncyclopediaOfDetailsActivity as the first-cell handler.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSEncyclopediaOfDetailsActivity;

import java.util.HashMap;

class EncyclopediaDetailsSecondClickListener implements View.OnClickListener{

final SymptomAdapter2 adapter;
private final HashMap data;

EncyclopediaDetailsSecondClickListener(SymptomAdapter2 adapter,HashMap data){
    this.adapter = adapter;
    this.data = data;
}
@Override
public void onClick(View v) {
    Intent intent=new Intent();
    intent.setClass(adapter.context, HPDSEncyclopediaOfDetailsActivity.class);
    Bundle extras = new Bundle();
    // The values are packed into a Bundle, and a missing id or typename is sent as the text
    // "null".
    extras.putString("id" , "" + data.get("id"));
    extras.putString("name" , "" + data.get("typename"));
    intent.putExtras(extras);
    adapter.context.startActivity(intent);
    
}
}
