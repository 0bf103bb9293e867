/*
 * Click handler that starts HPDSThisPaperDetailsActivity from the ConsultationAdapter's context,
 * passing the clicked entry's id as the "id" string extra.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;

import java.util.HashMap;

class ThisPaperClickListener implements View.OnClickListener{

    final ConsultationAdapter paperAdapter;
    private final HashMap data;

    ThisPaperClickListener(ConsultationAdapter paperAdapter,HashMap data){
        this.paperAdapter=paperAdapter;
        this.data = data;
    }
    @Override
    public void onClick(View v){
        Intent intent=new Intent();
        intent.setClass(paperAdapter.context, HPDSThisPaperDetailsActivity.class);
        // A missing id is sent as the text "null".
        intent.putExtra("id", "" + data.get("id"));
        paperAdapter.context.startActivity(intent);

    }
}
