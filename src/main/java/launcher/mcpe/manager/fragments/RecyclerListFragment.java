/*
 * Shows the maps of one category as a vertical list of cards and opens a details screen with an
 * image transition when a card is tapped. newInstance puts the category into the arguments.
 * onCreateView reads it back, fills the maps list through prepareMapsArray and binds a
 * CardsListAdapter. Card taps come back through MapCardClickListener to openMap. openMap either
 * passes a locked premium map to MainActivity.unlock, or keeps the tapped card's drawable and view
 * so showDetailsFragment can replace the parent fragment's tab container with DetailsFragment.
 * onDataChanged refills the same list and pushes it to the adapter, and the flags selectedMap,
 * inDetailsMode and showMapOnResume come from the base class.
 */
package launcher.mcpe.manager.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.albinmathew.transitions.fragment.FragmentTransitionLauncher;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.goodcraft.mine.R;

import decoder.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.MainActivity;
import launcher.mcpe.manager.adapters.CardsListAdapter;
import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.network.DataChangeListener;

public class RecyclerListFragment extends BaseMapsListFragment implements DataChangeListener{

    private static final String TAG = RecyclerListFragment.class.getSimpleName();

    /**
     * The category goes into the arguments Bundle under the key that onCreateView reads, so a
     * recreated fragment still knows which category to load.
     */
    public static RecyclerListFragment newInstance(String cat) {
        RecyclerListFragment fragment = new RecyclerListFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode(""), cat);
        fragment.setArguments(args);

        return fragment;
    }

    CardsListAdapter adapter;
    /**
     * One list instance serves the fragment: prepareMapsArray clears and refills it instead of
     * replacing it, and that same instance is handed to the adapter.
     */
    ArrayList<Map> maps;
    String cat;
    ObservableRecyclerView recyclerView;
    ProgressDialog progress;
    /**
     * The image and card view of the last opened map are kept so that onResume can replay the
     * details transition without a new tap.
     */
    private BitmapDrawable selectedDrawable;
    private View selectedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The category must be read before prepareMapsArray, which loads nothing while cat is
        // null.
        cat = getArguments().getString(StringDecoder.decode(""));
        prepareMapsArray();
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_for_any_recycler, container, false);
        recyclerView = (ObservableRecyclerView) v.findViewById(R.id.my_recycler_view);
        progress = new ProgressDialog(getActivity());
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        createNewAdapter();

        return v;
    }

    /**
     * Returns null for a position past the end of the list, for example position 5 with 3 maps,
     * and openMap then returns at once.
     */
    private Map getMap(int position){
        return (maps != null && maps.size() > position) ? maps.get(position) : null;
    }

    /**
     * The adapter gets the current maps list and a click listener bound to this fragment.
     */
    private void createNewAdapter(){
        adapter = new CardsListAdapter(maps, getActivity(), new MapCardClickListener());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing unless the map, drawable and view are all non-null, and marks the fragment as
     * being in details mode before the transaction is queued.
     */
    private void showDetailsFragment(Map map, BitmapDrawable selectedDrawable, View selectedView) {
        if(map != null && selectedDrawable != null && selectedView != null) {
            inDetailsMode = true;
            final Bitmap bitmap = selectedDrawable.getBitmap();
            final Fragment toFragment = DetailsFragment.newInstance(map);

            //animate image transitions
            FragmentTransitionLauncher.with(selectedView.getContext())
                    .image(bitmap)
                    .from(selectedView.findViewById(R.id.imageView))
                    .prepare(toFragment);

            Bundle args = new Bundle();
            args.putSerializable(StringDecoder.decode(""), map);
            toFragment.setArguments(args);

      // Posting the transaction defers the commit until the current message, such as the click
      // dispatch, has finished.
      new Handler().post(new Runnable() {
          @Override
          public void run() {
                 // The list is replaced inside the parent fragment's tab_container, and the back
                 // stack entry lets Back return to this list.
                 getParentFragment()
                .getChildFragmentManager().beginTransaction()
                .replace(R.id.tab_container, toFragment)
                .addToBackStack(StringDecoder.decode(""))
                .commit();
          }
      });
        }
    }


    /**
     * A view event is sent for every tap that reaches this point, including taps on locked maps,
     * which go to unlock and never open details.
     */
    public void openMap(final Map map, View selectedView) {
        if (getActivity() == null || map == null){
            return;
        }

        sendViewMapEvent(map.getName(), map.getType().getTypeString());
        if (map.isPremium() && map.isLocked()){
            ((MainActivity) getActivity()).unlock(map);
            return;
        } else {
            ImageView image = (ImageView) selectedView.findViewById(R.id.imageView);
            // The selection is stored before the drawable check, so onResume can replay it even
            // when no details screen opened now.
            selectedMap = map;
            this.selectedView = selectedView;
            selectedDrawable = (BitmapDrawable) image.getDrawable();
            if(selectedDrawable != null) {
                showDetailsFragment(map, selectedDrawable, selectedView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, StringDecoder.decode(""));

        // Coming back to this fragment always leaves details mode, because a set flag is cleared
        // and a clear flag stays clear.
        if(inDetailsMode) {
            inDetailsMode = false;
        }

        // When the flag is set, the stored selection is opened again and the flag is cleared so
        // the replay happens only once.
        if(showMapOnResume) {
            showDetailsFragment(selectedMap, selectedDrawable, selectedView);
            showMapOnResume = false;
        }
    }


    /**
     * Reuses or creates the list, adds the category's maps and sorts them in reverse natural order
     * of Map. A failed sort leaves the maps in load order and shows a long toast.
     */
    private void prepareMapsArray(){
        if(maps != null ) {
            maps.clear();
        } else {
            maps = new ArrayList<>();
        }

        if (cat != null)
            maps.addAll(getCategoryMaps(cat));

        try {
            Collections.sort(maps, Collections.reverseOrder());
        }
        catch (ClassCastException cae){
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            cae.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing before the view exists, since recyclerView is still null, and builds a new
     * adapter if none exists yet.
     */
    private void updateRecyclerData(){
        if (recyclerView != null) {
            if( adapter != null) {
                adapter.updateData(maps);
            } else {
                createNewAdapter();
            }
        }
    }

    /**
     * Ignored while detached, because refilling and rebinding both need the activity as context.
     */
    @Override
    public void onDataChanged() {
        if (getActivity() != null) {
            prepareMapsArray();
            updateRecyclerData();
        }
    }

    /**
     * Card taps and button taps take the same path: the position is turned into a map and opened.
     */
    class MapCardClickListener implements AllMapsAdapterListener {
        @Override
        public void onCardClicked(View v, int pos) {
            onButtonClicked(v, pos);
        }

        @Override
        public void onButtonClicked(View v, int pos) {
            openMap(getMap(pos), v);
        }
    }
}
