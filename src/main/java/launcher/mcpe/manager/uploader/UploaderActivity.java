/*
 * Three-step upload wizard: a ViewPager holds the step pages, a StepsView shows progress, and the
 * next and skip buttons move one page forward or back. Button visibility and the completed step
 * are worked out from the current page before the pager moves, using getItem to add an offset to
 * the page index. The last page calls back into donePressed through the delegate the adapter gives
 * it. onCreate must build the pager before wiring the buttons, since every click reads the pager's
 * position.
 */
package launcher.mcpe.manager.uploader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.anton46.stepsview.StepsView;
import com.goodcraft.mine.R;

import decoder.StringDecoder;

import launcher.mcpe.manager.uploader.Listeners.UploaderDelegate;

public class UploaderActivity extends AppCompatActivity implements UploaderDelegate {
    private StepsView stepsView;
    private Button btnSkip;
    private Button btnNext;
    private ViewPager viewPager;
    /**
     * Page count for the adapter and the bound for forward moves; labels must hold the same number
     * of entries.
     */
    private int MAX = 3;
    private Context context;


    private final String[] labels = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_uploader);
        stepsView = (StepsView) findViewById(R.id.stepsView);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnNext = (Button) findViewById(R.id.btn_next);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        setToolBar();
        setViewPager();
        // Must follow setViewPager because it reads the pager's current page at once.
        setNavigationBtns();
        setStepView();
    }

    private void setViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new SetUpPagerAdapter(getSupportFragmentManager()));
    }

    private void setStepView() {
        stepsView
                .setLabels(labels)
                .setBarColorIndicator(getResources().getColor(R.color.appirator_title_color))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.orange))
                .setCompletedPosition(0)
                .drawView();
    }


    private void setNavigationBtns() {
        // The pager starts on page 0, so skip begins hidden.
        btnSkip.setVisibility((getItem(1) == 1) ? View.GONE : View.VISIBLE);
        btnNext.setOnClickListener(v -> {
            // Every check uses the page being left. From page 0 the bar marks step 1 and both
            // buttons stay visible. From page 1 it marks step 2 and next is hidden, because the
            // pager moves to the last page.
            stepsView.setCompletedPosition(getItem(1)).drawView();
            btnSkip.setVisibility((getItem(1) == 0) ? View.GONE : View.VISIBLE);
            btnNext.setVisibility((getItem(1) == MAX - 1) ? View.GONE : View.VISIBLE);
            Log.d(StringDecoder.decode(""), String.valueOf(getItem(1)));

            // Stops a forward move past the last page.
            if (getItem(1) < MAX) {
                viewPager.setCurrentItem(getItem(1));
            }

        });
        btnSkip.setOnClickListener(v -> {
            // Skip steps backward. From page 2 both buttons stay visible and step 1 is marked.
            // From page 1 skip hides itself, because the pager returns to page 0.
            btnSkip.setVisibility((getItem(1) == 2) ? View.GONE : View.VISIBLE);
            btnNext.setVisibility((getItem(1) == MAX + 1) ? View.GONE : View.VISIBLE);
            stepsView.setCompletedPosition(getItem(-1)).drawView();
            Log.d(StringDecoder.decode(""), String.valueOf(getItem(1)));
            // Moves back only while a previous page exists.
            if (getItem(-1) >= 0) viewPager.setCurrentItem(getItem(-1));


        });
    }

    /**
     * Current page index plus an offset, e.g. 1 for the next page or -1 for the previous; it does
     * not change the pager.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }


    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        // The navigation arrow closes the wizard.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void donePressed() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private class SetUpPagerAdapter extends FragmentPagerAdapter {

        public SetUpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return MAX;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = new UploaderActivityFragment();
                    break;
                case 1:
                    fragment = new MapsEditFragment();
                    break;
                case 2:
                    fragment = new FinalStepFragment();
                    ((FinalStepFragment) fragment).setDelegate(UploaderActivity.this);
                    break;
                default:
                    fragment = new UploaderActivityFragment();
            }
            return fragment;
        }
    }
}
