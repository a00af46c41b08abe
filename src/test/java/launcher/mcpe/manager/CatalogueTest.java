/*
 * Checks the catalogue screens end to end against the served files. The maps catalogue loads into
 * tabs and lists, and a stopped or silent server leads to an error toast or a cancelled request. A
 * bad body or item is rejected, and the side menu switches to textures. Search filters the list or
 * reports nothing found, and a card opens its details and clears the item's premium lock.
 */
package launcher.mcpe.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.goodcraft.mine.R;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.fragments.AllMapsFragment;
import launcher.mcpe.manager.helpers.JsonParseHelper;
import launcher.mcpe.manager.network.Downloader;

import listsserver.ListsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4: the catalogue, the side menu, search and details */
public class CatalogueTest extends AppTestCase {

    /**
     * Reads tab titles, in display order, from the strip that is the first child of the sliding
     * tabs view.
     */
    static List<String> tabs(MainActivity activity) {
        LinearLayout strip = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void job1_theMapsCatalogueOpensAsTabs() {
        MainActivity activity = startMain();

        // The first tab lists every map in the served maps catalogue, and the other titles come
        // from its categories.
        assertEquals(asList("ALL MAPS", "ADVENTURE", "SURVIVAL"), tabs(activity));
        assertEquals(asList("Lost Temple", "Stone Keep", "Sky Island", "Gold Palace"), names(list(activity, 0)));
        // The second tab of the strip.
        View adventureTab = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1);
        adventureTab.performClick();
        // Selection comes back through the pager: the click sets the current item, and the
        // page-change callback marks the tab.
        assertTrue(adventureTab.isSelected());
        // The second page's list loads on its own, so it is waited for.
        pumpUntil(() -> names(list(activity, 1)).size() > 0);
        // Only the adventure maps, in the order this list shows them.
        assertEquals(asList("Sky Island", "Lost Temple"), names(list(activity, 1)));
    }

    @Test
    public void job1_withoutTheServerTheErrorToastShows() {
        // With the server stopped, the first catalogue request fails.
        ListsServer.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already up when setup returns, before the request ends.
        assertTrue(progress instanceof ProgressDialog);

        pumpUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_error_list_download), ShadowToast.getTextOfLatestToast());
        // The failure path also dismisses the dialog.
        assertFalse(progress.isShowing());
    }

    @Test
    public void job1_leavingWhileTheCatalogueLoadsCancelsItAndClosesItsDialog() throws Exception {
        ListsServer.stop();
        // A socket on the server's port that accepts but never answers keeps the catalogue request
        // pending; the try block closes it at the end.
        try (ServerSocket silent = new ServerSocket(8080)) {
            silent.setSoTimeout(5000);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Blocks up to five seconds until the app's request connects, so the load is surely in
            // flight.
            Socket request = silent.accept();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());

            // Leaving the activity must dismiss the dialog and cancel the request.
            controller.pause().stop().destroy();
            assertFalse(progress.isShowing());
            request.setSoTimeout(5000);
            // Reading to end of stream finishes only when the client closes the connection, which
            // is how the cancel shows on this side; otherwise the five-second timeout throws and
            // fails the test.
            while (request.getInputStream().read() != -1) {
            }
        }
    }

    @Test
    public void job1_aBodyThatIsNotACatalogueOrAnItemMissingAKeyIsRejected() throws Exception {
        final boolean[] failed = {false};
        // An image body is not a JSON object, so loadMaps must call onFailure.
        new Downloader().loadMaps(Map.MapType.MAP, SERVER + "img/red.png", new Downloader.MapsDownloadListener() {
            @Override
            public void loadingFinished(ArrayList<Map> maps) {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        }, new ProgressDialog(RuntimeEnvironment.getApplication()));
        pumpUntil(() -> failed[0]);

        // An item with a name but no link fields makes parseMap return null.
        assertNull(JsonParseHelper.parseMap(new JSONObject("{\"name\": \"No links\", \"\": 0}"), Map.MapType.MAP));
    }

    @Test
    public void job2_theSideMenuLoadsTheTexturesCatalogue() {
        MainActivity activity = startMain();
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The test itself does nothing to open the drawer, so this waits until the app's own
        // opening of it has finished.
        pumpUntil(() -> {
            drawer.computeScroll();    // as each drawn frame does
            return drawer.isDrawerOpen(menu);
        });
        // Menu position 2, with id 2, switches to the textures catalogue.
        menu.performItemClick(null, 2, 2);

        // The first tab title changing shows the new catalogue has replaced the maps one.
        pumpUntil(() -> tabs(activity).get(0).equals("ALL TEXTURES") && names(list(activity, 0)).size() > 0);
        assertEquals(asList("ALL TEXTURES", "CARTOON", "REALISTIC"), tabs(activity));
        assertEquals(asList("Crisp Pack", "Soft Tones"), names(list(activity, 0)));
    }

    @Test
    public void job3_searchNarrowsTheListOrShowsTheToast() {
        MainActivity activity = startMain();
        // The search menu item reveals the search field.
        shadowOf(activity).clickMenuItem(R.id.search);
        EditText search = (EditText) activity.findViewById(R.id.searchEditText);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setText("SKY");
        // The search IME action runs the search, keeps only matching names and hides the field;
        // "SKY" matches "Sky Island", so matching ignores case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pumpUntil(() -> names(list(activity, 0)).size() == 1);
        assertEquals(asList("Sky Island"), names(list(activity, 0)));
        assertEquals(View.GONE, search.getVisibility());

        search.setText("castle");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the list goes back to all four maps and the nothing-found toast shows.
        pumpUntil(() -> names(list(activity, 0)).size() == 4);
        assertEquals(activity.getString(R.string.nothing_founded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job4_aCardOpensItsDetailsAndUnlocksAPremiumItem() {
        MainActivity activity = startMain();
        // The lock is stored as a boolean under the item's name; the test reads it with true as
        // default, so an absent key counts as locked.
        SharedPreferences prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("Gold Palace", true));

        View details = openDetails(activity, "Gold Palace").getView();
        // The view with the category id shows the item's name here.
        assertEquals("Gold Palace", ((TextView) details.findViewById(R.id.details_textview_category)).getText());
        assertTrue(((TextView) details.findViewById(R.id.details_textview_description)).getText().toString()
                .startsWith("A palace of gold"));
        assertEquals(activity.getString(R.string.btn_install),
                ((TextView) details.findViewById(R.id.details_button_download)).getText());
        // Opening the details writes false for the item, unlocking it.
        assertFalse(prefs.getBoolean("Gold Palace", true));

        // The first back press returns from the details to the list; the second finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(tabContent(activity, 0) instanceof AllMapsFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
