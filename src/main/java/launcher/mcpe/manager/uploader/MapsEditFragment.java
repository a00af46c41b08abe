/*
 * Middle page of the uploader wizard; it only inflates its layout and adds no behaviour or state
 * of its own.
 */
package launcher.mcpe.manager.uploader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.goodcraft.mine.R;

public class MapsEditFragment extends Fragment {


    public MapsEditFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_maps_edit, container, false);


        return rootView;
    }
}
