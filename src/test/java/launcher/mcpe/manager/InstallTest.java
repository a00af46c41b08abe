/*
 * Checks installing from the details screen against the served files: maps unzip to external
 * storage and offer to open the game, and a failing link ends in an error toast. A corrupt zip
 * fails, texture packs, skins and add-ons install through confirm or chooser dialogs, and a
 * world's pack lists are rewritten. Items of another type unzip into a chosen folder, and the play
 * button and open-app dialog start the game. Expected paths start at the external storage root,
 * sometimes with the item name appended directly, matching where each install writes.
 */
package launcher.mcpe.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.goodcraft.mine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.fragments.PlaceholderFragment;
import launcher.mcpe.manager.helpers.VersionWriter;
import launcher.mcpe.manager.network.ArchiveDownloader;
import launcher.mcpe.manager.network.FileLoader;
import launcher.mcpe.manager.network.LoadingListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-10: installing from the details' Install button, and opening the game */
public class InstallTest extends AppTestCase {

    /**
     * External storage root; several checks append an item name to it with no separator, matching
     * the paths the installs write.
     */
    final String EXTERNAL = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Class name of the activity a finished map install starts to offer opening the game.
     */
    static final String OPEN_APP = OpenAppDialogActivity.class.getName();

    /**
     * Clicks the Install button of a details fragment.
     */
    static void install(Fragment details) {
        details.getView().findViewById(R.id.details_button_download).performClick();
    }

    static AlertDialog dialog() {
        // Waits until the newest dialog is an AlertDialog; one left from earlier would already
        // satisfy this, hence the ShadowDialog.reset calls before repeated installs.
        pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void errorToast(MainActivity activity) {
        pumpUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_error_map_download), ShadowToast.getTextOfLatestToast());
        // Clears the toast so the next call waits for a new one.
        ShadowToast.reset();
    }

    /** Opens an item that no catalogue lists, as the first tab opens its cards */
    static Fragment openItem(MainActivity activity, Map.MapType type, String name, String url, String backupUrl) {
        // The item takes the same path to details as a tapped card but can carry any type and
        // links, including a backup; page 0 must already be built, which startMain ensures.
        Map item = new Map(name, SERVER + "img/green.png", url, "Other", "An item of type " + type);
        item.setMapUrlBackup(backupUrl);
        item.setType(type);
        ((PlaceholderFragment) ((CacheFragmentStatePagerAdapter) pager(activity).getAdapter()).getItemAt(0)).goToMap(item);
        return shownDetails(activity);
    }

    /** Steps into a folder of the directory chooser and chooses it */
    static void choose(String folder) {
        // The chooser counts as ready once its list view exists.
        pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView folders = chooser.getListView();
        for (int i = 0; i < folders.getCount(); i++) {
            // Entries are compared as Strings; clicking one steps into that folder and the
            // positive button then accepts it. With no match, the folder shown is accepted
            // unchanged.
            if (folder.equals(folders.getItemAtPosition(i))) {
                folders.performItemClick(null, i, i);
                break;
            }
        }
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void job5_aMapUnzipsIntoTheMapsFolderAndOffersToOpenTheGame() {
        // The game package is registered first, since this test expects the open-game offer.
        installGame();
        MainActivity activity = startMain();
        install(openDetails(activity, "Sky Island"));

        // The archive's world lands in a folder named after the item, with level.dat inside.
        pumpUntil(() -> new File(EXTERNAL, "Sky Island/level.dat").exists());
        pumpUntil(() -> started(activity, OPEN_APP) != null);
    }

    @Test
    public void job5_theBackupLinkIsTriedThenTheErrorToastShows() {
        MainActivity activity = startMain();
        // The three maps use different links in the served catalogue: the first ends installed,
        // the other two in the error toast.
        install(openDetails(activity, "Stone Keep"));
        pumpUntil(() -> new File(EXTERNAL, "Stone Keep/level.dat").exists());

        // Back returns to the list so the next card can be opened.
        activity.onBackPressed();
        install(openDetails(activity, "Lost Temple"));
        errorToast(activity);

        activity.onBackPressed();
        install(openDetails(activity, "Gold Palace"));
        errorToast(activity);
        // The failed install leaves no folder behind.
        assertFalse(new File(EXTERNAL, "Gold Palace").exists());
    }

    @Test
    public void job5_aCorruptZipIsReportedAsAFailure() throws Exception {
        File zip = File.createTempFile("corrupt", ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Writes one entry of 4096 zero bytes, then keeps only the first 60 bytes of the archive,
        // so the entry is cut short and the central directory at the end is gone.
        out.putNextEntry(new ZipEntry("World/level.dat"));
        out.write(new byte[4096]);
        out.close();
        byte[] bytes = Files.readAllBytes(zip.toPath());
        Files.write(zip.toPath(), Arrays.copyOf(bytes, 60));
        final String[] result = {null};

        // The result is asserted without waiting, so unzip must report through the listener before
        // it returns.
        ArchiveDownloader.unzip(zip, new File(EXTERNAL, "corrupt"), new LoadingListener() {
            @Override
            public void loadingFinished() {
                result[0] = "finished";
            }

            @Override
            public void onFailure() {
                result[0] = "failed";
            }
        });
        assertEquals("failed", result[0]);
    }

    @Test
    public void job6_aTexturePackInstallsFromTheConfirmDialog() {
        MainActivity activity = startMain();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        // Menu position 2 switches to textures, as in the catalogue test.
        pumpUntil(() -> CatalogueTest.tabs(activity).get(0).equals("ALL TEXTURES") && names(list(activity, 0)).size() > 0);
        install(openDetails(activity, "Crisp Pack"));

        // Confirming installs the pack into a folder at the storage root with the item name
        // appended.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pumpUntil(() -> new File(EXTERNAL + "Crisp Pack", "textures/stone.png").exists());
    }

    @Test
    public void job7_aSkinGoesIntoPicturesOrReportsFailure() {
        MainActivity activity = startMain();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        // Menu position 3 switches to skins.
        pumpUntil(() -> CatalogueTest.tabs(activity).get(0).equals("ALL SKINS") && names(list(activity, 0)).size() > 0);
        Fragment details = openDetails(activity, "Knight");

        install(details);
        // The positive choice saves the skin as a file named after the item at the storage root.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pumpUntil(() -> new File(EXTERNAL, "Knight").length() > 0);

        // Forgets the earlier dialog so dialog() waits for the new one.
        ShadowDialog.reset();
        install(details);
        // The other choice leads to the download error toast.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        errorToast(activity);
    }

    @Test
    public void job7_aSkinFromTheArchiveDownloaderIsSavedAndReported() {
        final boolean[] finished = {false};
        // A SKIN download through ArchiveDownloader saves the file under the given folder, named
        // after the item.
        new ArchiveDownloader().downloadMap(EXTERNAL + "/skins", RuntimeEnvironment.getApplication(), "Robot",
                SERVER + "dl/robot.png", Map.MapType.SKIN, new ProgressDialog(RuntimeEnvironment.getApplication()),
                new LoadingListener() {
                    @Override
                    public void loadingFinished() {
                        finished[0] = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                }, "");

        pumpUntil(() -> finished[0]);
        assertTrue(new File(EXTERNAL + "/skins", "Robot").length() > 0);
    }

    @Test
    public void job7_aFailedDownloadIsReportedOnceAsFailed() {
        final int[] reports = {0, 0};
        // Counts each callback for a link the server does not have.
        new FileLoader(RuntimeEnvironment.getApplication(), new FileLoader.ResultListener() {
            @Override
            public void onSuccess() {
                reports[0]++;
            }

            @Override
            public void onFailure() {
                reports[1]++;
            }
        }).download(EXTERNAL, "skin.png", SERVER + "dl/gone/skin.png", new ProgressDialog(RuntimeEnvironment.getApplication()));

        pumpUntil(() -> reports[1] == 1);
        // An extra second of looper time lets any late second report arrive before the counts are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, reports[0]);
        assertEquals(1, reports[1]);
    }

    @Test
    public void job8_anAddonGoesIntoTheGameOrIntoAChosenWorldWhosePackListsAreUpdated() throws Exception {
        MainActivity activity = startMain();
        // Two add-on archives are passed as the primary and backup links, one with behaviour files
        // and one with resources.
        install(openItem(activity, Map.MapType.ADDON, "Tame Cows", SERVER + "dl/addon_behavior.zip",
                SERVER + "dl/addon_resources.zip"));
        // The positive choice installs into the folders checked below, at the storage root with
        // the name appended.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pumpUntil(() -> new File(EXTERNAL + "Tame Cows", "textures/cow.png").exists());
        assertTrue(new File(EXTERNAL + "Tame Cows", "entities/cow.json").exists());

        // A world folder for the chooser to list.
        File world = new File(EXTERNAL, "My World");
        world.mkdirs();
        activity.onBackPressed();
        // Forgets the earlier dialog so dialog() waits for the new one.
        ShadowDialog.reset();
        install(openItem(activity, Map.MapType.ADDON, "Tame Cows", SERVER + "dl/addon_behavior.zip",
                SERVER + "dl/addon_resources.zip"));
        // The negative choice opens the folder chooser instead.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        choose("My World");

        File resourcePacks = new File(world, "world_resource_packs.json");
        // After the resource list appears, the behaviour list is expected to be written as well.
        pumpUntil(resourcePacks::exists);
        assertTrue(new File(world.getPath() + "Tame Cows", "textures/cow.png").exists());
        // Each list holds one entry with its pack's manifest uuid and version array.
        assertEquals("[{\"pack_id\":\"0f6a2d9e-3b7c-4c1e-8a5d-6e9b4f2c7a01\",\"version\":[1,2,0]}]",
                new String(Files.readAllBytes(new File(world, "world_behavior_packs.json").toPath()), "UTF-8"));
        assertEquals("[{\"pack_id\":\"a4c81e27-9d3b-4f6a-b2e0-7c5d1f8e3b92\",\"version\":[1,2,0]}]",
                new String(Files.readAllBytes(resourcePacks.toPath()), "UTF-8"));
    }

    @Test
    public void job8_aPackListKeepsOneEntryPerPackAndAMissingManifestLeavesIt() throws Exception {
        File world = new File(EXTERNAL, "World");
        world.mkdirs();
        // Manifest for the Cows pack, id x and version [2,0,0], in a folder named by appending the
        // pack name to the world path.
        new File(world.getPath() + "Cows").mkdirs();
        Files.write(new File(world.getPath() + "Cows", "manifest.json").toPath(),
                "{\"header\": {\"uuid\": \"x\", \"version\": [2, 0, 0]}}".getBytes("UTF-8"));
        File list = new File(world, "world_behavior_packs.json");
        // The list starts with an old x entry and a y entry that has no version.
        Files.write(list.toPath(), "[{\"pack_id\":\"x\",\"version\":[1,0,0]},{\"pack_id\":\"y\"}]".getBytes("UTF-8"));
        // The old x is dropped, y keeps its place, and the new x with version [2,0,0] goes last.
        String expected = "[{\"pack_id\":\"y\"},{\"pack_id\":\"x\",\"version\":[2,0,0]}]";

        new VersionWriter(null, world.getPath(), VersionWriter.JsonType.BEHAVIOUR, "Cows").update();
        assertEquals(expected, new String(Files.readAllBytes(list.toPath()), "UTF-8"));
        // Sheep has no manifest, so update only logs and the file stays exactly as before.
        new VersionWriter(null, world.getPath(), VersionWriter.JsonType.BEHAVIOUR, "Sheep").update();
        assertEquals(expected, new String(Files.readAllBytes(list.toPath()), "UTF-8"));
    }

    @Test
    public void job9_anItemOfAnotherTypeUnzipsIntoTheChosenFolder() {
        MainActivity activity = startMain();
        new File(EXTERNAL, "Downloads").mkdirs();
        // Type NONE opens the folder chooser; the archive unzips under the chosen folder with its
        // own top folder, not the item name.
        install(openItem(activity, Map.MapType.NONE, "Bundle", SERVER + "dl/sky_island.zip", ""));
        choose("Downloads");

        pumpUntil(() -> new File(EXTERNAL, "Downloads/Sky Island/level.dat").exists());
    }

    @Test
    public void job10_playOpensTheGameOrSaysItIsMissing() {
        MainActivity activity = startMain();
        // No launch intent is registered yet, so the missing-game toast shows.
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals(activity.getString(R.string.alert_message_minecraft_missing), ShadowToast.getTextOfLatestToast());

        installGameLauncher();
        // Drains the looper before the second click, as is done between tests.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_play).performClick();
        // With a launch entry, the play button starts an intent for the game package.
        assertNotNull(started(activity, GAME));
    }

    @Test
    public void job10_theOpenAppDialogOpensTheGameOrCancels() {
        installGameLauncher();
        OpenAppDialogActivity dialog = Robolectric.buildActivity(OpenAppDialogActivity.class).setup().get();
        // The open button starts the game and finishes the dialog activity.
        dialog.findViewById(R.id.btn_open_app).performClick();
        assertNotNull(started(dialog, GAME));
        assertTrue(dialog.isFinishing());

        // Drains the looper so the second dialog's button accepts a click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        OpenAppDialogActivity cancelled = Robolectric.buildActivity(OpenAppDialogActivity.class).setup().get();
        // Cancel only finishes the dialog activity.
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }
}
