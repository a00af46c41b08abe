/*
 * Holds a DataProvider and wraps its calls so subclasses keep working when none is set: the map
 * queries return a new empty list and the other calls do nothing. setDataProvider must run before
 * these calls return real data. prepareAllMaps is also skipped while the fragment is detached.
 */
package launcher.mcpe.manager.fragments;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.interfaces.DataProvider;

public class BaseDataListenerFragment extends Fragment {

    DataProvider dataProvider;

    public void setDataProvider(DataProvider dataProvider) {

        this.dataProvider = dataProvider;
    }

    protected ArrayList<Map> getAllMaps() {

        return dataProvider == null ? new ArrayList<Map>() : dataProvider.getAllMaps();
    }

    protected void prepareAllMaps() {

        if (getActivity() != null && dataProvider != null)
            dataProvider.prepareAllMapsArray();
    }

    protected ArrayList<Map> getCategoryMaps(String category) {

        return dataProvider == null ? new ArrayList<Map>() : dataProvider.getCategoryMaps(category);
    }

    protected void sendViewMapEvent(String name, String type) {

        if (dataProvider != null)
            dataProvider.sendViewMapEvent(name, type);
    }
}
