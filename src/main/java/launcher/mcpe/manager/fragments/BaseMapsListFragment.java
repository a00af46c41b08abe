/*
 * Shared state for map list fragments: the details-mode flag read by PlaceholderFragment, and a
 * map queued to open on the next resume.
 */
package launcher.mcpe.manager.fragments;

import launcher.mcpe.manager.datamodel.Map;

public abstract class BaseMapsListFragment extends BaseDataListenerFragment
        implements PlaceholderFragment.MapsListHolder {

    protected boolean inDetailsMode = false;
    protected Map selectedMap;
    protected boolean showMapOnResume;

    @Override
    public boolean inDetailsMode() {

        return inDetailsMode;
    }
}
