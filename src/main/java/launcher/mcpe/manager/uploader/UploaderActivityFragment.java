/*
 * First page of the uploader wizard and the adapter's fallback page; it only inflates its layout.
 */
package launcher.mcpe.manager.uploader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.goodcraft.mine.R;

public class UploaderActivityFragment extends Fragment {

    public UploaderActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_uploader, container, false);
        return rootView;
    }
}
