/*
 * Runs the main screen: it downloads a list of Map items, groups them by category into pager tabs,
 * and serves them to the page fragments through the DataProvider methods. A load starts in
 * loadMaps, which hands a MapsLoadCallback to the Downloader. On success the callback stores the
 * list in allList, keeps a copy in tempList, derives sorted categories and rebuilds the
 * SectionsPagerAdapter. allList is shared state: the search box narrows it in place, tempList
 * restores it, and notifyFragments tells child fragments to re-read it. A side drawer and the
 * options menu switch lists or open help and search, and two bound buttons open game settings or
 * launch another installed app.
 */
package launcher.mcpe.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.goodcraft.mine.R;

import decoder.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.fragments.PlaceholderFragment;
import launcher.mcpe.manager.interfaces.DataProvider;
import launcher.mcpe.manager.network.DataChangeListener;
import launcher.mcpe.manager.network.Downloader;
import launcher.mcpe.manager.toolbar.SlidingTabLayout;

public class MainActivity extends AppCompatActivity implements DataProvider {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Absolute cache directory path, set in onCreate and used as the prefix when checking whether
     * a map file is already cached.
     */
    String cacheDir;
    private ViewPager mViewPager;
    /**
     * Created lazily on the first loadMaps call and reused afterwards, so stopLoadingMaps can
     * cancel whatever that same instance still has in flight.
     */
    private Downloader mapsDownloader;
    private SlidingTabLayout tabs;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] menuTitles;
    private Toolbar mToolbarView;
    private EditText searchText;
    /**
     * A single dialog instance that is created once and then reused for every load.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until the first successful load, so onBackPressed checks it before use.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    // Tabs titles
    private HashMap<String, Integer> titles;
    // Allowed categories
    private String[] catTags = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder
            .decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};

    //current data type for maps list
    private Map.MapType currentMapListType = Map.MapType.MAP;
    /**
     * Categories of the loaded list
     */
    String[] categories;
    /**
     * Holds the matches of the latest search; it is emptied at the start of every editor action.
     */
    private ArrayList<Map> searchedElements = new ArrayList<Map>();
    /**
     * Reads the first-run flag off the UI thread; on the first run it opens the drawer on the UI
     * thread and then stores false with a synchronous commit, so the drawer opens only once.
     */
    Thread firstRunThread = new Thread(new Runnable() {
        @Override
        public void run() {
            SharedPreferences sp = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
            boolean firstrun = sp.getBoolean(StringDecoder.decode(""), true);
            if (firstrun) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                });
                SharedPreferences.Editor e = sp.edit();
                e.putBoolean(StringDecoder.decode(""), false);
                e.commit();
            }
        }
    });
    /**
     * Copy of the last downloaded list, used to bring allList back after a search narrowed it or
     * after a search found nothing.
     */
    private ArrayList<Map> tempList = new ArrayList<Map>();
    /**
     * Parallel to catTags: index i of each array pairs a category tag with its tab title resource,
     * and onCreate and getTabTitle index both arrays with the same i, so the two must keep the
     * same length, currently 17 each.
     */
    private int[] titleIds = new int[] {

            R.string.title_section2, R.string.title_section3, R.string.title_section4, R.string.title_section5,
            R.string.title_section6,
            R.string.title_section7, R.string.title_section8, R.string.title_section9, R.string.title_section10,
            R.string.title_section11, R.string.title_section12,
            R.string.title_section13, R.string.title_section14, R.string.title_section15, R.string.title_section16,
            R.string.title_section17, R.string.title_section18
    };
    /**
     * All loaded maps
     */
    private ArrayList<Map> allList;

    /**
     * Bound by ButterKnife.bind in onCreate; it works only after that call.
     */
    @OnClick(R.id.btn_game_settings)
    void onGameSettings() {
        goGameSettings();
    }

    /**
     * Bound by ButterKnife.bind in onCreate, like the game settings button.
     */
    @OnClick(R.id.btn_play)
    void onPlay() {
        openMinecraft();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and every findViewById below, or the
        // bindings and lookups find no views.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Done before loadMaps because the load callback calls updatePagerAdapter, which uses
        // mViewPager and tabs.
        initViewPager();
        cacheDir = getCacheDir().getAbsolutePath();

        // Maps each category tag to its title resource id, pairing catTags[i] with titleIds[i].
        titles = new HashMap<>();
        for (int i = 0; i < catTags.length; i++) {
            titles.put(catTags[i], titleIds[i]);
        }

        // Setting the header
        mToolbarView = (Toolbar) findViewById(R.id.toolbar);
        // Must run before initSideMenu, which calls methods on getSupportActionBar() without a
        // null check.
        setSupportActionBar(mToolbarView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(StringDecoder.decode(""));
        }

        searchText = (EditText) findViewById(R.id.searchEditText);
        setSearchingListener();
        allList = new ArrayList<>();
        // The locale check picks the localized or the default map list URL for the first load.
        if (isRussian()) {
            loadMaps(Downloader.ListOfUrls.MAPS_RU.getFullUrl(), Downloader.ListOfUrls.MAPS_RU.getMapType());
        } else {
            loadMaps(Downloader.ListOfUrls.MAPS.getFullUrl(), Downloader.ListOfUrls.MAPS.getMapType());
        }

        // Sets up mDrawerLayout and mDrawerList, which must exist before firstRunThread starts
        // because that thread may open the drawer.
        initSideMenu();

        firstRunThread.start();
    }

    /**
     * Checks the device locale
     * 
     * @return true if the localized lists should be loaded
     */
    private boolean isRussian() {
        // Compares the full locale string, whole Locale objects and the language code against
        // decoded values; any single match returns true.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        return locale.toString().equals(StringDecoder.decode(""))
                                   || locale.toString().equals(StringDecoder.decode(""))
                                   || locale.toString().equals(StringDecoder.decode(""))
                                   || locale.equals(new Locale(StringDecoder.decode("")))
                                   || locale.equals(new Locale(StringDecoder.decode("")))
                                   || language.equals(StringDecoder.decode(""))
                                   || locale.getLanguage().equals(StringDecoder.decode(""))
                                   || language.equals(StringDecoder.decode(""))
                                   || language.equals(StringDecoder.decode(""))
                                   || language.equals(StringDecoder.decode(""))
                                   || language.equals(StringDecoder.decode(""));
    }

    /**
     * Prepares the parameters of a map view event
     * 
     * @param mapName map name
     * @param mapType map type
     */
    @Override
    public void sendViewMapEvent(String mapName, String mapType) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), mapName);
        bundle.putString(StringDecoder.decode(""), mapType);

    }

    public void sendLoadMapsEvent(String urlPart) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), urlPart);

    }

    private void initViewPager() {
        // Setting up sliding tabs
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
    }

    private void initSideMenu() {
        // Setting left side menu
        menuTitles = getResources().getStringArray(R.array.side_menu_titles);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The header becomes list position 0, so the first menu title sits at position 1 in
        // DrawerItemClickListener.
        mDrawerList.addHeaderView(getLayoutInflater().inflate(R.layout.list_header, null));
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, menuTitles));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
                R.string.drawer_close) {
            // Both drawer callbacks rebuild the options menu when the drawer opens or closes.
            public void onDrawerClosed(View view) {
                MainActivity.this.invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                MainActivity.this.invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private boolean isFragmentInDetailsMode(int position) {
        Fragment selectedFragment = mSectionsPagerAdapter.getItemAt(position);
        return ((selectedFragment != null) && (selectedFragment instanceof PlaceholderFragment))
                       ? ((PlaceholderFragment) selectedFragment).isInDetails()
                       : false;
    }

    /**
     * Monitoring the actions on the keyboard, clicking on the search button
     */
    private void setSearchingListener() {

        // Only IME_ACTION_SEARCH is handled and returns true; every other action returns false.
        // For names Castle, Cave and Tower, the query "ca" leaves allList holding Castle and Cave,
        // while the query "zz" empties it, so tempList refills it and a toast reports that nothing
        // was found.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (searchedElements != null && searchedElements.size() > 0) {
                    searchedElements.clear();
                }

                switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    // presses the action button
                    String text = String.valueOf(searchText.getText());
                    // Filters the current allList, which may already be narrowed by an earlier
                    // search; a query that matches the decoded pattern adds nothing.
                    for (int i = 0; i < allList.size(); i++) {
                        String value = allList.get(i).getName();

                        if (!text.matches(StringDecoder.decode("")))
                            if (value.toLowerCase().contains(text.toLowerCase())) {
                                searchedElements.add(allList.get(i));
                            }
                    }
                    // Replaces the contents of allList with the matches; fragments see the change
                    // only after notifyFragments below.
                    restoreArray();

                    if (allList.size() == 0) {
                        allList.addAll(tempList);
                        Toast.makeText(MainActivity.this, R.string.nothing_founded, Toast.LENGTH_SHORT).show();
                    }

                    // Clears and hides the search field after each search, so the next search
                    // needs the menu toggle again.
                    searchText.setText(StringDecoder.decode(""));
                    searchText.setVisibility(View.GONE);
                    hideKeyboard();
                    notifyFragments();
                    return true;
                }

                // pass on to other listeners.
                return false;
            }
        });

    }

    private void restoreArray() {
        // Clears and refills the same list object, so holders of the reference returned by
        // getAllMaps see the narrowed list.
        allList.clear();
        allList.addAll(searchedElements);
    }

    /**
     * Hide keyboard
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode(""));
        if (imm != null) {
            // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the dialog dismissed before the activity is torn
        // down, so no dialog window is left attached to a destroyed activity.
        stopLoadingMaps();
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * If needed cancel all downloads
     */
    private void stopLoadingMaps() {
        if (mapsDownloader != null) {
            mapsDownloader.cancelAllRequests();
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(MainActivity.this);
        }

        // Not cancelable, so the user cannot dismiss it while a load runs; it closes only through
        // hideProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.loading_maps_message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog is passed to the Downloader in loadMaps, and this sets its horizontal bar's
        // maximum to 100.
        progressDialog.setMax(100);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Makes a new adapter on each successful load, so the tab count and titles follow the new
     * categories array.
     */
    private void updatePagerAdapter() {
        // Setting sliding tabs to mViewPager
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabs.setViewPager(mViewPager);
    }

    /**
     * Order matters: the list type is stored first because page titles read it, earlier requests
     * are cancelled, and a non-empty allList is cleared and fragments notified so they stop
     * showing the old list during the download. If starting the download throws, the dialog is
     * hidden and allList stays empty.
     */
    public void loadMaps(String url, Map.MapType mapType) {
        currentMapListType = mapType;
        showProgressDialog();
        stopLoadingMaps();
        if (allList != null && allList.size() > 0) {
            allList.clear();
            notifyFragments();
        }
        try {
            if (mapsDownloader == null) {
                mapsDownloader = new Downloader();
            }
            mapsDownloader.loadMaps(mapType, url, new MapsLoadCallback(), progressDialog);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    /**
     * Sends the load event for the URL part, then loads the full URL with the map type from the
     * same ListOfUrls entry.
     */
    private void loadMaps(Downloader.ListOfUrls listOfUrls) {
        sendLoadMapsEvent(listOfUrls.urlPart());
        loadMaps(listOfUrls.getFullUrl(), listOfUrls.getMapType());
    }

    /**
     * Notify fragments that data set changed
     */
    private void notifyFragments() {
        // Walks every top-level fragment and then its child fragments; only children that
        // implement DataChangeListener are told, and top-level fragments are never notified
        // themselves.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment frag : getSupportFragmentManager().getFragments()) {
                if (frag != null && frag.getChildFragmentManager() != null
                            && frag.getChildFragmentManager().getFragments() != null) {
                    for (Fragment f : frag.getChildFragmentManager().getFragments()) {
                        if (f instanceof DataChangeListener) {
                            ((DataChangeListener) f).onDataChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void goToHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    private void goGameSettings() {
        startActivity(new Intent(this, GameSettingsActivity.class));
    }

    private void openMinecraft() {
        // The package name comes from the minecraft_id string resource; a null launch intent means
        // that package cannot be launched, and a toast is shown.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.minecraft_id));
        if (launchIntent != null) {
            launchIntent.addCategory(StringDecoder.decode(""));
            startActivity(launchIntent);
        } else {
            Toast.makeText(this, R.string.alert_message_minecraft_missing, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle action buttons
        switch (item.getItemId()) {

        case R.id.howto:
            goToHelp();

            break;

        case R.id.search:
            // Toggles the search field between visible and gone on each tap.
            searchText.setVisibility(searchText.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            break;

        default:
            break;
        }

        // Handled items still fall through to the superclass, which decides the returned value.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps maps whose category equals cat, ignoring case, and refreshes their flags in place on
     * the shared objects. A premium map stays locked unless the preferences hold false under its
     * name, which only unlock writes. The cached flag is true when a file exists at cacheDir with
     * the name guessed from mapUrl appended, or from mapUrlBackup when mapUrl is empty.
     */
    private ArrayList<Map> prepareMapsArray(String cat) {
        ArrayList<Map> maps = new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getCategory().equalsIgnoreCase(cat)) {
                Map tmp = allList.get(i);
                if (tmp.isPremium()) {

                    allList.get(i).setLocked(prefs.getBoolean(tmp.getName(), true));
                }
                allList.get(i).setCached(
                        new File(cacheDir + (tmp.getMapUrl().isEmpty()
                                                             ? URLUtil.guessFileName(tmp.getMapUrlBackup(), null,
                                        StringDecoder.decode(""))
                                                             : URLUtil.guessFileName(tmp.getMapUrl(), null,
                                                     StringDecoder.decode(""))))
                                .exists());
                maps.add(allList.get(i));
            }
        }
        return maps;
    }

    @Override
    public void prepareAllMapsArray() {
        if (allList != null && allList.size() > 0) {
            SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
            for (int i = 0; i < allList.size(); i++) {
                Map tmp = allList.get(i);
                if (tmp.isPremium()) {

                    allList.get(i).setLocked(prefs.getBoolean(tmp.getName(), true));
                }
                allList.get(i).setCached(
                        new File(cacheDir + (tmp.getMapUrl().isEmpty()
                                                             ? URLUtil.guessFileName(tmp.getMapUrlBackup(), null,
                                        StringDecoder.decode(""))
                                                             : URLUtil.guessFileName(tmp.getMapUrl(), null,
                                                     StringDecoder.decode(""))))
                                .exists());
            }
        }
    }

    @Override
    public ArrayList<Map> getAllMaps() {
        // Returns the live list rather than a copy, so later searches and reloads change what
        // callers hold; a fresh empty list is returned only while allList is null.
        return (allList == null ? new ArrayList<Map>() : allList);
    }

    @Override
    public ArrayList<Map> getCategoryMaps(String cat) {

        return prepareMapsArray(cat);
    }

    @Override
    public void onBackPressed() {
        // A back press first pops the child back stack of the current page's fragment, such as a
        // details view; the activity handles back only when nothing was popped.
        Fragment fragment = null;
        if (mSectionsPagerAdapter != null) {
            fragment = mSectionsPagerAdapter.getItemAt(mViewPager.getCurrentItem());
            if (fragment != null && fragment.getView() != null) {
                if (fragment.getChildFragmentManager() != null) {
                    if (fragment.getChildFragmentManager().popBackStackImmediate()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns true only when the package is installed and its sourceDir equals its
     * publicSourceDir, ignoring case; a missing package yields false.
     */
    public boolean canAccessMCPE() {
        boolean result = false;
        try {
            ApplicationInfo mcAppInfo = getPackageManager().getApplicationInfo(StringDecoder.decode(""), 0);
            // Compares the installed package's source path with its public source path
            result = mcAppInfo.sourceDir.equalsIgnoreCase(mcAppInfo.publicSourceDir);
        } catch (PackageManager.NameNotFoundException e) {
            // The package is not installed
            e.printStackTrace();
        }
        return result;
    }

    public void goToOpenAppDialog() {
        startActivity(new Intent(this, OpenAppDialogActivity.class));
    }

    /**
     * Position 0 is the header view, so menu items start at 1: items 1 and 2 load the localized or
     * default list by locale, item 3 always loads SKINS, and any other position only closes the
     * drawer.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawers();
            switch (position) {
            case 1:
                if (isRussian()) {
                    loadMaps(Downloader.ListOfUrls.MAPS_RU);
                } else
                    loadMaps(Downloader.ListOfUrls.MAPS);
                break;
            case 2:
                if (isRussian()) {
                    loadMaps(Downloader.ListOfUrls.TEXTURES_RU);
                } else {
                    loadMaps(Downloader.ListOfUrls.TEXTURES);
                }
                break;
            case 3:
                loadMaps(Downloader.ListOfUrls.SKINS);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Keeps the first occurrence of each category with an exact, case-sensitive comparison, then
     * sorts ignoring case, so the categories b, A, b give A, b.
     */
    private String[] countCategories(ArrayList<Map> loadedmaps) {
        ArrayList<String> categories = new ArrayList<>();

        for (Map modData : loadedmaps) {
            if (!categories.contains(modData.getCategory())) {
                categories.add(modData.getCategory());
            }

        }
        Collections.sort(categories, String.CASE_INSENSITIVE_ORDER);

        return categories.toArray(new String[categories.size()]);
    }

    /**
     * Persists the unlock under the map's name before changing the objects, so later prepare calls
     * read false and keep the map unlocked; an already unlocked map is left untouched and no
     * notification is sent.
     */
    public void unlock(Map modData) {
        if (modData.isLocked()) {

            getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit()
                    .putBoolean(modData.getName(), false).commit();
            modData.setLocked(false);
            allList.get(allList.indexOf(modData)).setLocked(false);

            notifyFragments();
        }

    }

    /**
     * Unlocks only the first map whose name matches, ignoring case; no match does nothing.
     */
    public void unlock(String mapName) {
        for (Map map : allList) {
            if (map.getName().equalsIgnoreCase(mapName)) {
                unlock(map);
                break;
            }
        }
    }

    /**
     * Falls back to the raw category text when no tag matches exactly by contentEquals.
     */
    private String getTabTitle(String category) {

        String title = category;
        for (int i = 0; i < catTags.length; i++) {
            if (catTags[i].contentEquals(category)) {
                title = getString(titleIds[i]);
                break;
            }
        }

        return title;

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate runs any code.
        MultiDex.install(this);
    }

    class MapsLoadCallback implements Downloader.MapsDownloadListener {
        @Override
        public void loadingFinished(ArrayList<Map> maps) {
            // Takes the downloaded list object itself as allList and refills tempList from it, so
            // the two hold the same maps until a search changes allList.
            allList = maps;

            if (tempList != null && tempList.size() > 0) {
                tempList.clear();
            }

            assert allList != null;
            tempList.addAll(allList);

            // categories must be set before updatePagerAdapter, because the adapter reads it for
            // its count, items and titles.
            categories = countCategories(allList);
            updatePagerAdapter();

            notifyFragments();
            hideProgressDialog();
        }

        @Override
        public void onFailure() {
            // On failure allList keeps whatever loadMaps left, which is empty if it had maps
            // before the load.
            hideProgressDialog();
            Toast.makeText(MainActivity.this, getString(R.string.toast_error_list_download), Toast.LENGTH_LONG)
                    .show();
        }
    }

    public class SectionsPagerAdapter extends CacheFragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        protected Fragment createItem(int i) {
            // Before building a page, a list narrowed by search is refilled from tempList, so
            // newly created pages start from the full list.
            if (allList.size() != tempList.size()) {
                allList.clear();
                allList.addAll(tempList);
                notifyFragments();
            }
            // Page 0 is built from a decoded tag rather than a category; page i takes categories[i
            // - 1].
            return (i == 0 ? PlaceholderFragment.newInstance(StringDecoder.decode(""), MainActivity.this)
                           : PlaceholderFragment.newInstance(categories[i - 1], MainActivity.this));
        }

        @Override
        public int getCount() {
            // With two categories the count is 3: page 0 plus pages 1 and 2 for categories[0] and
            // categories[1]. While categories is null the count is 0.
            return (categories == null ? 0 : categories.length + 1);       // plus the first tab
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            // Page 0 uses the section title of the current list type, and the other pages use
            // getTabTitle; all titles are uppercased in the default locale.
            return (position == 0 ? getString(currentMapListType.getSectionTitleResId()).toUpperCase(l)
                            : getTabTitle(categories[position - 1]).toUpperCase(l));
        }
    }
}
