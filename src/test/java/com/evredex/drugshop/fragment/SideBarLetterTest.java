package com.evredex.drugshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.BrandAdapter;
import com.evredex.drugshop.app.NameIndexItem;
import com.evredex.drugshop.component.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The disease A–Z list: a letter touched on the side bar scrolls to the first row under it. */
@RunWith(RobolectricTestRunner.class)
public class SideBarLetterTest {

    @Test
    public void touchedLetterScrollsToItsFirstRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_sortbyname, null);
        // a short list, so that the rows below the target fill it and it can scroll there
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

        DiseaseListFragment fragment = new DiseaseListFragment();
        fragment.listView = (ListView) root.findViewById(R.id.brand_list);
        fragment.adapter = new BrandAdapter(activity);
        List<NameIndexItem> items = new ArrayList<NameIndexItem>();
        String[] names = {"阿司匹林", "艾滋病", "白癜风", "鼻炎", "扁桃体炎", "便秘", "肠炎", "痤疮",
                "胆结石", "冻疮", "耳鸣", "肥胖", "风湿", "肝炎", "高血压", "骨折", "咳嗽", "口腔溃疡",
                "阑尾炎", "淋巴瘤", "麻疹", "帕金森", "偏头痛", "气管炎", "乳腺炎", "肾炎", "湿疹",
                "糖尿病", "痛风", "胃炎", "哮喘", "心脏病", "牙周炎", "中风", "痔疮"};
        for (String name : names) {
            NameIndexItem item = new NameIndexItem();
            item.setName(name);
            items.add(item);
        }
        fragment.adapter.setContacts(items);
        fragment.listView.setAdapter(fragment.adapter);

        SideBar sideBar = (SideBar) root.findViewById(R.id.sidrbar);
        TextView dialog = (TextView) root.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new LetterScrollListener(fragment));
        shadowOf(Looper.getMainLooper()).idle();

        // "#", A, B, ... : slot 7 is "G", whose first row is 肝炎 at position 13
        float y = sideBar.getHeight() * 7.5f / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("G", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals(13, fragment.listView.getFirstVisiblePosition());

        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
