package com.evredex.drugshop;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
     final LogoutClickListener owner;

     LogoutConfirmListener(LogoutClickListener listener) {
          this.owner = listener;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
	          owner.activity.account.logout();
	          owner.activity.account.clear();
          owner.activity.finish();
			}
}
