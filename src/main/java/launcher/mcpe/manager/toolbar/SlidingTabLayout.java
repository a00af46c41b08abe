/*
 * Builds one TextView tab per adapter page inside a horizontally scrolling strip and keeps the
 * selected tab in step with the ViewPager both ways. Tapping a tab sets the pager's current item,
 * and the pager's page-change callback marks that tab selected and scrolls to it. setViewPager
 * needs a pager that already has its adapter; calling it again rebinds and rebuilds every tab.
 * Selected tab text turns orange through a color state list, and the others stay black.
 */
package launcher.mcpe.manager.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goodcraft.mine.R;

/**
 * A row of tabs, one per page title of a ViewPager's adapter.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * A single listener instance, so it can be removed by identity from a previously bound pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the old pager so its page changes no longer drive this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // Drops the tabs of an earlier binding before building the new ones.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A state list takes the first entry that matches, so the empty state set must come last
        // as the default.
        ColorStateList colors = new ColorStateList(
                new int[][] {new int[] {android.R.attr.state_selected}, new int[0]},
                new int[] {ContextCompat.getColor(getContext(), R.color.orange), Color.BLACK});
        // 16dp converted to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the click listener, which reads viewPager when clicked, so it
            // drives whichever pager is bound at that moment.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(colors);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        pager.addOnPageChangeListener(pageListener);
        // Marks the current page at bind time, because onPageSelected fires only on later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // getChildAt returns null for a position with no tab, so the scroll is then skipped.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}
