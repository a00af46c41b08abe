/*
 * A tab page that hosts one list fragment in its tab_container. newInstance stores the data
 * provider on the instance and the section name in the arguments. onCreateView creates an
 * AllMapsFragment when the section name matches a fixed decoded value, and otherwise a
 * RecyclerListFragment for that section, hands it the provider and commits it through the child
 * fragment manager. isInDetails and goToMap pass calls on to that child, so the host can ask about
 * details mode and open a map.
 */
package launcher.mcpe.manager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.interfaces.DataProvider;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    private static final String TAG = PlaceholderFragment.class.getSimpleName();

    private static final String ARG_SECTION_NAME = "";

    Fragment fragment;
    /**
     * Kept only in this field and not in the arguments bundle, so it has to be set before
     * onCreateView for the child to receive it.
     */
    private DataProvider dataProvider;
    private FrameLayout frameLayout;

    public PlaceholderFragment() {
    }

    public static PlaceholderFragment newInstance(String sectionName, DataProvider dataProvider) {

        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setDataProvider(dataProvider);
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(""), sectionName);
        fragment.setArguments(args);

        return fragment;
    }

    public void setDataProvider(DataProvider dataProvider) {

        this.dataProvider = dataProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_empty, container, false);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.tab_container);

        // Needs arguments carrying the same key that newInstance writes.
        String sectionName = getArguments().getString(StringDecoder
                .decode(""));

        if (sectionName.equalsIgnoreCase(StringDecoder.decode(""))) {

            fragment = AllMapsFragment.newInstance();
            ((AllMapsFragment) fragment).setDataProvider(dataProvider);
        } else {

            fragment = RecyclerListFragment.newInstance(sectionName);
            ((RecyclerListFragment) fragment).setDataProvider(dataProvider);
        }

        // Every onCreateView puts a new child into the container. AllMapsFragment later swaps its
        // details screen into this same container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.tab_container, fragment)
                .commit();


        return rootView;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {

        super.onAttachFragment(childFragment);
        Log.d(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        Log.d(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onDetach() {

        super.onDetach();
        Log.d(TAG, StringDecoder.decode(""));
    }

    /**
     * Gives false when there is no child or the child is not a BaseMapsListFragment.
     */
    public boolean isInDetails() {

        return (fragment != null && fragment instanceof BaseMapsListFragment) ?
                ((BaseMapsListFragment) fragment).inDetailsMode() : false;
    }

    /**
     * Only an AllMapsFragment child can open a map; for other sections the call does nothing.
     */
    public void goToMap(Map map) {

        if (fragment != null && fragment instanceof AllMapsFragment) {
            ((AllMapsFragment) fragment).openMap(map);
        }
    }

    /**
     * Lets isInDetails ask any list child for its state without knowing its concrete class.
     */
    public interface MapsListHolder {

        boolean inDetailsMode();
    }
}
