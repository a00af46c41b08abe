/*
 * Shows one Map entry's name, description and image, and turns the download button into an install
 * flow chosen by the entry's type. onCreateView reads the Map from the arguments, builds the
 * AddonDownloader and the shared ProgressDialog, and wires the button: maps download at once
 * through ArchiveDownloader, addons, textures and skins first show an AlertDialog, and other types
 * open a DirectoryChooserFragment whose choice returns through onSelectDirectory. Each archive
 * download retries once with the backup URL when one is set, using a separate listener for the
 * second attempt. Success paths end in openAppFromActivity, which asks MainActivity for its
 * open-app dialog only while the fragment is attached, so the host must be a MainActivity.
 */
package launcher.mcpe.manager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.albinmathew.transitions.fragment.FragmentTransition;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.goodcraft.mine.R;
import com.lfo.directorychooser.DirectoryChooserConfig;
import com.lfo.directorychooser.DirectoryChooserFragment;
import com.squareup.picasso.Picasso;

import decoder.StringDecoder;

import launcher.mcpe.manager.MainActivity;
import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.helpers.AddonDownloader;
import launcher.mcpe.manager.helpers.StringHelper;
import launcher.mcpe.manager.network.ArchiveDownloader;
import launcher.mcpe.manager.network.LoadingListener;

/**
 * Details Fragment
 * Used to display map details
 */
public class DetailsFragment extends BaseDataListenerFragment implements DirectoryChooserFragment.OnFragmentInteractionListener {

    public final static String TAG = "";
    /**
     * Evaluated once when the fragment instance is built; every fixed install folder and the
     * chooser's start folder are this path plus a decoded suffix.
     */
    private final String PATH_TO_EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Set in onCreateView; archives are staged here as this path plus the name guessed from the
     * URL, so every download must start after onCreateView has run.
     */
    private String PATH_TO_CACHE_DIR;

    /**
     * Replaced in onCreateView by the argument Map or by a placeholder, so it is never null once
     * the view exists.
     */
    public Map map;
    /**
     * Stays NONE until onCreateView copies the map's type; the isMap/isAddon/isTexture/isSkin
     * helpers compare against it, so before then all of them return false.
     */
    private Map.MapType mapType = Map.MapType.NONE;
    TextView textviewCategory;
    private TextView textviewDescription;
    private Button buttonDownload;
    /**
     * One dialog shared by every download and retry started from this fragment.
     */
    private ProgressDialog progress;
    private ImageView imageView;
    /**
     * Host activity captured in onAttach; the resources dialog uses it as its Context.
     */
    private FragmentActivity myContext;

    ObservableScrollView scrollView;
    /**
     * Created in onCreateView with the current map and cache dir, so addon and skin downloads
     * always refer to the map shown.
     */
    private AddonDownloader addonDownloader;

    /**
     * Creates an instance of DetailsFragment
     * @param  map the Map object
     * @return   an instance of DetailsFragment
     */
    public static DetailsFragment newInstance(Map map) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        // The Map goes in as a Serializable under the same decoded key that onCreateView reads
        // back, so both calls must keep the same argument.
        args.putSerializable(StringDecoder.decode(""), map);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Notifies the fragment that it's attached to the activity
     * @param activity  the attached activity
     */
    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super, so a host that is not a FragmentActivity throws
        // ClassCastException here.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Notifies the Fragment that it is now visible to the users
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Starts the Fragment
     * @param inflater   the LayoutInflater
     * @param container  the ViewGroup container
     * @param savedInstanceState the saved instance objects
     * @return  an instance of ViewGroup (Fragment)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Computed first because the AddonDownloader built below and every download destination
        // depend on it.
        PATH_TO_CACHE_DIR = getActivity().getCacheDir().getAbsolutePath();
        
        
        map = (Map) getArguments().getSerializable(StringDecoder.decode(""));

        if (map != null) {
            Log.e(StringDecoder.decode(""), map.toString());
        } else {
        	// Without a Map in the arguments, a placeholder built from five decoded strings is
        	// used, so the rest of the method always has a Map to read.
        	map = new Map(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        addonDownloader=new AddonDownloader(getContext(),map,PATH_TO_CACHE_DIR);
        // Called for its side effect: on API 23+ without the permission it starts the system
        // request; the returned boolean is not used here.
        isStoragePermissionGranted();

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.details_fragment, container, false);

        textviewCategory = (TextView) layout.findViewById(R.id.details_textview_category);
        textviewDescription = (TextView) layout.findViewById(R.id.details_textview_description);
        buttonDownload = (Button) layout.findViewById(R.id.details_button_download);
        imageView = (ImageView) layout.findViewById(R.id.details_imageview);
        // News entries get no download button at all, whatever their premium state.
        if (map.getType().isNews()) {
            buttonDownload.setVisibility(View.GONE);
        }

        // This chooser is built once per view and reused by the fallback branch of the click
        // listener below.
        final DirectoryChooserConfig config = new DirectoryChooserConfig();
        config.newDirectoryName = StringDecoder.decode("");
        config.initialDirectory = PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode("");

        config.allowNewDirectoryNameModification = true;
        final DirectoryChooserFragment mDialog = DirectoryChooserFragment.newInstance(config);

        scrollView = (ObservableScrollView) layout.findViewById(R.id.scroll_view);
        // Drives the parallax offset of the header image; see ScrollCallbacks.
        scrollView.setScrollViewCallbacks(new ScrollCallbacks());

        textviewDescription.setText(map.getDescription());
        textviewCategory.setText(map.getName());
        Picasso.with(getActivity()).load(map.getImg()).into(imageView);

        progress = new ProgressDialog(getActivity());
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The progress bar's range is 0 to 100 for whatever value the downloaders report.
        progress.setMax(100);

        // Copied after the views are bound but before any click can fire, so the type checks in
        // the listener see the real type.
        mapType = map.getType();

        // Runs the shared-element transition onto the header image, passing savedInstanceState
        // through to the transition library.
        FragmentTransition.with(this)
                .to(layout.findViewById(R.id.details_imageview))
                .start(savedInstanceState)
                .startExitListening();

        // A locked premium entry gets only the unlock action and keeps the layout's button text;
        // every other entry is relabeled as install and dispatched by type.
        if (map.isPremium() && map.isLocked()) {
            buttonDownload.setOnClickListener(new UnlockClickListener());
        }
        else {
            buttonDownload.setText(getString(R.string.btn_install));
            // Captured because inside the anonymous listener "this" is the listener; the fragment
            // is passed on as the chooser's target and as the dialogs' target.
            final DetailsFragment thisFragment=this;
            buttonDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Checks run in a fixed order; a type matching none of the four, such as NONE,
                    // falls through to the directory chooser.
                    if (isMap()) {
                         onMapDownloadClicked();
                    } else if (isAddon()) {
                         displayAlertDialog_Addon(thisFragment);
                    } else if (isTexture()) {
                         displayAlertDialog_Resources(thisFragment);
                    } else if (isSkin()) {
                             displayAlertDialog_Skin();
                    } else {
                        // This fragment implements the chooser's listener interface and becomes
                        // its target, so the chosen folder arrives in onSelectDirectory.
                        mDialog.setTargetFragment(thisFragment, 0);
                          mDialog.show(getFragmentManager(), StringDecoder.decode(""));
                    }
                }
            });
        }
        return layout;
    }

    /**
     * Downloads a map into a fixed folder with no prompt; a primary failure retries once from the
     * backup URL, and the backup's own failure only shows a toast, so there is never a third
     * attempt.
     */
    private void onMapDownloadClicked() {

        final String zipURL = map.getMapUrl();
        final String zipBackupURL = map.getMapUrlBackup();
        final String fileName = map.getName();
        final String chooserPath=PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode("");

        // Built before the first attempt for use only by the retry; unlike the primary success
        // handler, it runs prepareAllMaps before opening the app.
        final LoadingListener listenerBackupLink = new MapLoadingListener();

        ArchiveDownloader archiveDownloader=new ArchiveDownloader();
        archiveDownloader.downloadMap(chooserPath,getContext(),fileName,zipURL,mapType,progress, new LoadingListener() {
            @Override
            public void loadingFinished() {
                openAppFromActivity();
            }

            @Override
            public void onFailure() {
                // An empty or null backup URL ends the flow with an error toast; otherwise the
                // retry stages into the cache under the name guessed from the backup URL, e.g. a
                // URL whose last segment is world.zip yields world.zip.
                if (StringHelper.isNullOrEmpty(zipBackupURL)) {
                    showToast(R.string.toast_error_map_download);
                } else {
                    ArchiveDownloader archiveDownloader=new ArchiveDownloader();
                    archiveDownloader.downloadMap(chooserPath,getContext(),fileName,zipBackupURL,mapType,progress,listenerBackupLink,
                            PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipBackupURL, null, StringDecoder.decode("")));
                }
            }
        },PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipURL, null, StringDecoder.decode("")));
    }

    private boolean isAddon() {
        return mapType.equals(Map.MapType.ADDON);
    }

    private boolean isMap() {
        return mapType.equals(Map.MapType.MAP);
    }

    private boolean isTexture() {
            return mapType.equals(Map.MapType.TEXTURE);
    }

    private boolean isSkin() {
        return mapType.equals(Map.MapType.SKIN);
    }

    /**
     * On API 23+ this returns the current grant state and, when not granted, asks the system with
     * request code 1 and returns false while the answer is pending; below API 23 it always returns
     * true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(StringDecoder.decode(""),StringDecoder.decode(""));
                return true;
            } else {

                Log.v(StringDecoder.decode(""),StringDecoder.decode(""));
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{StringDecoder.decode("")
                        }, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(StringDecoder.decode(""),StringDecoder.decode(""));
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Result arrays are empty when the request is interrupted, hence the length check; only a
        // granted first result is logged and nothing else reacts to the answer.
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            Log.v(StringDecoder.decode(""),StringDecoder.decode("")+permissions[0]+StringDecoder.decode("")+grantResults[0]);
        }
    }

    /**
     * Reached after the chooser reports a folder, either from the fallback button branch or from
     * the addon dialog's negative button. The chooser is looked up by the same decoded tag it was
     * shown with and dismissed before any download starts.
     */
    @Override
    public void onSelectDirectory(@NonNull String path) {
        Log.d(StringDecoder.decode(""), StringDecoder.decode("")+path);

        final DirectoryChooserFragment chooser = (DirectoryChooserFragment) getFragmentManager()
                .findFragmentByTag(StringDecoder.decode(""));
        chooser.dismiss();

        final String zipURL = map.getMapUrl();
        final String zipBackupURL = map.getMapUrlBackup();
        final String fileName = map.getName();

        // Addons picked through the chooser pass true for showInstallDialog, while the addon
        // dialog's fixed-folder path passes false.
        if (isAddon()) {//download addon here
            loadAddon(path, true);
        } else {
            // Retry listener for the backup URL; it checks attachment before touching the
            // activity.
            final LoadingListener listenerBackupLink = new ChooserLoadingListener();
            ArchiveDownloader archiveDownloader=new ArchiveDownloader();
            archiveDownloader.downloadMap(path,getContext(),fileName,zipURL,mapType,progress,new LoadingListener() {
                @Override
                public void loadingFinished() {
                    openAppFromActivity();
                }

                @Override
                public void onFailure() {
                    // The download can finish after the fragment is detached; in that case the
                    // failure is dropped and no retry or toast happens.
                    if (getActivity()!=null) {
                        if (StringHelper.isNullOrEmpty(zipBackupURL)) {
                            showToast(R.string.toast_error_map_download);
                        } else {
                            ArchiveDownloader archiveDownloader=new ArchiveDownloader();
                            archiveDownloader.downloadMap(path,getContext(),fileName,zipBackupURL,mapType,progress,listenerBackupLink,
                                    PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipBackupURL, null, StringDecoder.decode(""))
                            );
                        }
                    }
                }
            },PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipURL, null, StringDecoder.decode("")));
        }
    }



    /**
     * Only closes the chooser, found by the same tag it was shown with; nothing is downloaded.
     */
    @Override
    public void onCancelChooser() {
        DirectoryChooserFragment chooser = (DirectoryChooserFragment) getFragmentManager()
                .findFragmentByTag(StringDecoder.decode(""));
        chooser.dismiss();
    }

    /**
     * Two-button dialog with a fixed title and message; each button only forwards to the listener,
     * and dismissing it any other way calls neither callback.
     */
    private void showInstallPickerDialog(String buttonPositiveString, String buttonNegativeString, final DialogListener listener) {
        Context context = getContext();
        String title = getString(R.string.choosing_install_folder_title);
        String message = getString(R.string.choosing_install_folder_message);

        AlertDialog.Builder ad = new AlertDialog.Builder(context);

        ad.setTitle(title);
        ad.setMessage(message);

        ad.setPositiveButton(buttonPositiveString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveButton();
            }
        });
        ad.setNegativeButton(buttonNegativeString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeButton();
            }
        });

        ad.show();
    }

    /**
     * Builds a fresh chooser with the same settings as onCreateView's and shows it under the same
     * tag, so onSelectDirectory and onCancelChooser can find it.
     */
    private void showChooseDirectoryDialog(Fragment targetFragment) {
        DirectoryChooserConfig config = new DirectoryChooserConfig();
        config.newDirectoryName = StringDecoder.decode("");
        config.initialDirectory = PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode("");

        config.allowNewDirectoryNameModification = true;
        DirectoryChooserFragment mDialog = DirectoryChooserFragment.newInstance(config);
        mDialog.setTargetFragment(targetFragment, 0);
        mDialog.show(getFragmentManager(), StringDecoder.decode(""));
    }


    /**
     * Positive installs the addon into a fixed folder with no install dialog; negative opens the
     * chooser, which comes back through onSelectDirectory and installs with the dialog.
     */
    private void displayAlertDialog_Addon(final Fragment targetFragment) {
        showInstallPickerDialog(getString(R.string.choosing_install_folder_button),
                getString(R.string.choosing_install_custom_map_button),
                new DialogListener() {
                    @Override
                    public void onPositiveButton() {
                        loadAddon(PATH_TO_EXTERNAL_DIRECTORY +
                                StringDecoder.decode(""), false);
                    }

                    @Override
                    public void onNegativeButton() {
                        showChooseDirectoryDialog(targetFragment);
                    }
                });
    }

    /**
     * The shared end point of every success path; it does nothing when the fragment is detached or
     * MainActivity denies access.
     */
    private void openAppFromActivity() {
        if (canAccessMCPE()) {
            ((MainActivity) getActivity()).goToOpenAppDialog();
        }
    }

    /**
     * Checks attachment first so the cast and call on MainActivity happen only while an activity
     * exists.
     */
    private boolean canAccessMCPE() {
        boolean attached = getActivity() != null;
        if (!attached) {
            return false;
        } else {
            return ((MainActivity) getActivity()).canAccessMCPE();
        }
    }

    /**
     * Delegates to the AddonDownloader built in onCreateView; success opens the app and failure
     * shows the download error toast.
     */
    private void loadAddon(String apkDownloadPath, final boolean showInstallDialog) {
        addonDownloader.downloadAddon(apkDownloadPath,showInstallDialog,progress,new AddonDownloader.OnResultListener() {
            @Override
            public void onSuccess() {
                openAppFromActivity();
            }

            @Override
            public void onFailure() {
                showToast(R.string.toast_error_map_download);
            }
        });
    }

    /**
     * Offers only a positive button: it downloads the archive into a fixed folder, and a failure
     * retries once from the backup URL when one is set.
     */
    private void displayAlertDialog_Resources(final Fragment targetFragment) {
        Context context = myContext;
        String title = getString(R.string.choosing_install_folder_title);
        String message = getString(R.string.choosing_install_folder_message);
        String button1String = getString(R.string.choosing_install_folder_button);

        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle(title);
        ad.setMessage(message);

        ad.setPositiveButton(button1String, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String zipURL = map.getMapUrl();
                final String zipBackupURL = map.getMapUrlBackup();
                final String fileName = map.getName();
                final LoadingListener listenerBackupLink = new ResourceLoadingListener();

                ArchiveDownloader archiveDownloader=new ArchiveDownloader();
                archiveDownloader.downloadMap(PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode(""),getContext(),fileName,zipURL,mapType,progress,new LoadingListener() {
                    @Override
                    public void loadingFinished() {
                        openAppFromActivity();
                    }

                    @Override
                    public void onFailure() {

                        // Stops early once detached, so no backup download or toast starts for a
                        // fragment that has left the screen.
                        if (getActivity()==null) return;

                        if (StringHelper.isNullOrEmpty(zipBackupURL)) {
                            showToast(R.string.toast_error_map_download);
                        } else {
                            ArchiveDownloader archiveDownloader=new ArchiveDownloader();
                            archiveDownloader.downloadMap(PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode(""),getContext(),fileName,zipBackupURL,mapType,progress,listenerBackupLink,
                                    PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipBackupURL, null, StringDecoder.decode(""))
                            );
                        }
                    }
                },PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipURL, null, StringDecoder.decode(""))
                );
            }

            // Declared inside the click listener and used only for the backup attempt; like
            // MapLoadingListener it runs prepareAllMaps before opening the app.
            class ResourceLoadingListener implements LoadingListener {
                @Override
                public void loadingFinished() {
                    prepareAllMaps();
                    openAppFromActivity();
                }

                @Override
                public void onFailure() {
                    showToast(R.string.toast_error_map_download);
                }
            }
        });
        ad.show();
    }


    /**
     * Late download callbacks may arrive after detach; the check makes them silent instead of
     * touching a missing activity.
     */
    private void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both choices download the same URL through loadSkin and differ only in target folder and
     * file name: positive names the file after the entry plus a decoded suffix, negative uses one
     * fixed decoded name.
     */
    private void displayAlertDialog_Skin() {
        final String zipURL = map.getMapUrl();
        final String fileName = map.getName();

        showInstallPickerDialog(getString(R.string.choosing_install_folder_pictures),
                getString(R.string.choosing_install_folder_skins),
                new DialogListener() {
                    @Override
                    public void onPositiveButton() {
                        loadSkin(fileName+StringDecoder.decode(""),PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode(""),zipURL);
                    }

                    @Override
                    public void onNegativeButton() {
                        loadSkin(StringDecoder.decode(""),PATH_TO_EXTERNAL_DIRECTORY + StringDecoder.decode(""),zipURL);
                    }
                });
    }

    /**
     * Public entry point that reuses the shared progress dialog; success checks canAccessMCPE,
     * which openAppFromActivity checks again.
     */
    public void loadSkin(String skinFileName, String downloadDirPath, String zipURL){

        addonDownloader.downloadSkin(downloadDirPath,skinFileName,zipURL, progress,new AddonDownloader.OnResultListener() {
            @Override
            public void onSuccess() {
                if (canAccessMCPE()) {
                    openAppFromActivity();
                }
            }

            @Override
            public void onFailure() {
                showToast(R.string.toast_error_map_download);
            }
        });
    }

    /**
     * Backup listener for onMapDownloadClicked; on success it runs the inherited prepareAllMaps,
     * then tries to open the app.
     */
    class MapLoadingListener implements LoadingListener {

        @Override
        public void loadingFinished() {
            prepareAllMaps();
            openAppFromActivity();
        }

        @Override
        public void onFailure() {
            showToast(R.string.toast_error_map_download);
        }
    }

    /**
     * Backup listener for downloads into a chosen folder; it skips both steps when the fragment is
     * detached.
     */
    class ChooserLoadingListener implements LoadingListener {
        @Override
        public void loadingFinished() {
            if (getActivity()!=null) {
                prepareAllMaps();
                openAppFromActivity();
            }
        }

        @Override
        public void onFailure() {
            showToast(R.string.toast_error_map_download);
        }
    }

    class ScrollCallbacks implements ObservableScrollViewCallbacks {

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Moves the image by half the scroll offset for a parallax effect, e.g. a scroll of
            // 200 shifts it down by 100.
            imageView.setTranslationY(scrollView.getCurrentScrollY() / 2);
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }
    }

    /**
     * Sends the entry's name to MainActivity.unlock; this listener never changes the button, so
     * after unlocking it keeps doing the same thing until the view is rebuilt.
     */
    class UnlockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((MainActivity) getActivity()).unlock(map.getName());
        }
    }

    /**
     * Receives the two button choices of showInstallPickerDialog, so each caller decides what each
     * button does.
     */
    private interface DialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }
}
