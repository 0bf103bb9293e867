/*
 * Routes taps on three layouts of MyHealthRecordFragment by view id. The modify layout opens the
 * record editor in type 2 mode with the current record map. The two "more" layouts open keyword
 * lists of related articles or related questions, using the fragment's keyword. Views with any
 * other id are ignored.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSEditMyHealthRecordActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.R;

class RecordClickListener implements View.OnClickListener {
	final MyHealthRecordFragment fragment;
	/**
	 * Reused across clicks; each branch replaces it with a new Intent.
	 */
	Intent intent = null;

	RecordClickListener(MyHealthRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_modify_the_file: {
			// 跳转至健康档案
			intent = new Intent(fragment.getActivity(),
					HPDSEditMyHealthRecordActivity.class);
			Bundle bundle = new Bundle();
			// Carries recordMap as onContentReady last stored it, so the editor starts from the
			// loaded record.
			bundle.putSerializable("record", fragment.recordMap);
			// 使用type区分
			intent.putExtra("type", "2");
			intent.putExtras(bundle);

			fragment.startActivity(intent);
			break;
		}
		// 跳转至 关键字 相关文章
		case R.id.rel_more_related_articles:
			intent = new Intent();
			intent.setClass(fragment.getActivity(),
					HPDSRelatedAticleskeywordListActivity.class);
			// keyword holds the record status once data has loaded, and the default value before
			// that.
			intent.putExtra("keyword", fragment.keyword);
			fragment.startActivity(intent);
			break;
		// 跳转至 关键字 相关问题
		case R.id.rel_more_related_problems: {
			intent = new Intent();
			intent.setClass(fragment.getActivity(),
					HPDSQuestionKeywordListActivity.class);
			intent.putExtra("keyword", fragment.keyword);
			fragment.startActivity(intent);
			break;
		}
		}
	}
}
