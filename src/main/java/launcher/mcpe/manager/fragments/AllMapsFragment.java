/*
 * Shows all maps in a vertical list and opens a details screen when a row or its button is tapped.
 * On view creation it binds views, sets up a linear layout manager, reads the maps from the data
 * provider and attaches an AllMapsAdapter. The adapter's MapClickListener turns positions back
 * into maps through mapsArray. When the provider calls onDataChanged, the list is re-read, sorted
 * with free maps first, and pushed into the adapter. Opening a map sends a view event, asks
 * MainActivity to unlock it and puts a DetailsFragment over the list, and inDetailsMode marks that
 * state until onResume.
 */
package launcher.mcpe.manager.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.goodcraft.mine.R;

import decoder.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.MainActivity;
import launcher.mcpe.manager.adapters.AllMapsAdapter;
import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.helpers.ListHelper;
import launcher.mcpe.manager.network.DataChangeListener;

public class AllMapsFragment extends BaseMapsListFragment implements DataChangeListener {

    private static final String TAG = AllMapsFragment.class.getSimpleName();
    @BindView(R.id.my_recycler_view)
    ObservableRecyclerView mRecyclerView;
    ProgressDialog progress;

    private AllMapsAdapter mAdapter;
    private ArrayList<Map> mapsArray;
    private LinearLayoutManager mLayoutManager;

    public static AllMapsFragment newInstance() {

        return new AllMapsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, StringDecoder.decode(""));

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_all_maps, container, false);
        // Must run before initRecyclerView, because the binding is what assigns mRecyclerView.
        ButterKnife.bind(this, layout);
        initRecyclerView();
        // This first load is not sorted; sorting happens only in updateList. With no provider set,
        // the list starts empty.
        mapsArray = getAllMaps();
        progress = new ProgressDialog(getActivity());
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Needs both the bound recycler view and the loaded mapsArray.
        createNewAdapter();

        return layout;
    }

    private void initRecyclerView() {

        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * onDataChanged can arrive before the view exists, so nothing is done while mRecyclerView is
     * null. An existing adapter is reused and only gets the new list.
     */
    private void updateRecyclerData() {

        if (mRecyclerView != null) {

            if (mAdapter != null)
                mAdapter.updateData(mapsArray);
            else
                createNewAdapter();
        }
    }

    /**
     * A null map, for example from getMap with an out-of-range position, is ignored. The host
     * activity must be a MainActivity for the unlock call.
     */
    public void openMap(Map map) {

        if (getActivity() != null && map != null) {

            sendViewMapEvent(map.getName(), map.getType().getTypeString());

            ((MainActivity) getActivity()).unlock(map);
            showDetailsFragment(map);
        }
    }

    private void showDetailsFragment(Map map) {

        if (map != null) {

            // Set before the transaction so that isInDetails on the parent already reports details
            // mode.
            inDetailsMode = true;
            DetailsFragment detailsFragment = DetailsFragment.newInstance(map);
            detailsFragment.setDataProvider(dataProvider);
            // Replaces the parent's tab_container, which holds this fragment, so the details
            // screen takes the list's place until the back stack is popped.
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .replace(R.id.tab_container, detailsFragment)
                    .addToBackStack(StringDecoder.decode("")).commit();
        }
    }

    private Map getMap(int position) {

        // Returns null when the list is empty or the position is past its end. For example, with 3
        // maps, position 3 gives null.
        return ListHelper.hasItems(mapsArray) && mapsArray.size() > position ? mapsArray.get(position) : null;
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d(TAG, StringDecoder.decode(""));

        // Coming back here means the details screen was popped, so the flag is cleared.
        if (inDetailsMode) {

            inDetailsMode = false;
        }

        Log.d(TAG, StringDecoder.decode("") + showMapOnResume);

        // A map queued in selectedMap opens once and the flag is reset. This path calls
        // showDetailsFragment directly, so no view event or unlock is sent.
        if (showMapOnResume) {

            showDetailsFragment(selectedMap);
            showMapOnResume = false;
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        Log.d(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onStart() {

        super.onStart();
        Log.d(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onStop() {

        super.onStop();
        Log.d(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onDetach() {

        super.onDetach();
        Log.d(TAG, StringDecoder.decode(""));
    }

    public void createNewAdapter() {

        mAdapter = new AllMapsAdapter(mapsArray, new MapClickListener());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDataChanged() {

        // Skipped while detached, when there is no activity.
        if (getActivity() != null) {

            updateList();
            updateRecyclerData();
        }
    }

    private void updateList() {

        prepareAllMaps();
        mapsArray = getAllMaps();
        // A null result becomes an empty list, so the adapter never receives null.
        if (mapsArray == null) {

            mapsArray = new ArrayList<Map>();
        } else {

            // Collections.sort is stable, so the provider's order is kept within each group. For
            // example, [P1, F1, P2, F2] becomes [F1, F2, P1, P2].
            Collections.sort(mapsArray, new PremiumLastComparator());
        }
    }

    // Orders free maps before premium ones
    class PremiumLastComparator implements Comparator<Map> {

        @Override
        public int compare(Map lhs, Map rhs) {

            // Two maps of the same kind compare as 0, so the comparator only separates free from
            // premium.
            int res = 0;

            if (lhs.isPremium()) {

                if (!rhs.isPremium()) {

                    res = 1;
                }
            } else {

                if (rhs.isPremium()) {

                    res = -1;
                }
            }

            return res;
        }
    }

    /**
     * Card taps and button taps both open the map the same way.
     */
    class MapClickListener implements AllMapsAdapterListener {

        @Override
        public void onCardClicked(View view, int position) {

            openMap(getMap(position));
        }

        @Override
        public void onButtonClicked(View view, int position) {

            openMap(getMap(position));
        }
    }
}
