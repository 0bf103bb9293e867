/*
 * Dispatches taps on the add-reminder screen to the owning activity's repeat, times, date and
 * submit methods, and asks for confirmation before a delete.
 */
package com.evredex.drugshop;

import android.app.AlertDialog;
import android.view.View;

class AlarmReminderClickListener  implements View.OnClickListener
{

    AlarmReminderClickListener( HPDSAddPlanMedicationReminderActivity owner )
    {
        super();
        this.owner = owner;
    }

    final HPDSAddPlanMedicationReminderActivity owner;
    
    @Override
    public void onClick( View v )
    {
        // Ids with no matching case fall out of the switch and do nothing.
        switch ( v.getId() )
        {
          case R.id.rel_back:
              owner.finish();
              break;
          case R.id.img_delete_alarm:
              // The positive button is handled by a LogoutConfirmListener given this listener. The
              // negative button has a null listener, so cancelling only closes the dialog.
              new AlertDialog.Builder( owner ).setTitle( "温馨提示" ).setMessage( "确定刪除？" )
              .setPositiveButton( "确定", new LogoutConfirmListener( this ) )
              .setNegativeButton( "取消", null ).show();
              break;
          case R.id.rel_add_plan_repeat:
              owner.showRepeatDialog();
              break;
          case R.id.rel_the_number_of_times:
              owner.showTimesDialog();
              break;
          case R.id.rel_data:
              owner.showDatePicker();
              break;
          case R.id.btn_free_dial_back_to_submit:
              owner.submitPlan();
              break;
        }
    }
}
