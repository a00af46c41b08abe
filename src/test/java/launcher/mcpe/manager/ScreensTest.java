/*
 * Robolectric tests that drive three screens through their views: the help screen opened from the
 * main menu, the game settings screen that lists map folders found under external storage, and the
 * uploader's step wizard. Each test builds its activity with Robolectric, clicks views by id and
 * then checks visibility, list rows, files on disk, the pager page, the log or whether the
 * activity is finishing. The click helper idles the main looper after each click, so work that a
 * click posts has run before the assertions. The settings test creates its map folders before it
 * starts the main activity.
 */
package launcher.mcpe.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.goodcraft.mine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import launcher.mcpe.manager.uploader.UploaderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Jobs 11-13: help, game settings and the upload wizard */
public class ScreensTest extends AppTestCase {

    /**
     * Runs all tasks queued on the main looper after the click, so handlers that the click posted
     * have finished before the caller asserts.
     */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job11_eachHelpButtonShowsItsOwnView() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.howto);
        Intent intent = started(main, HelpActivity.class.getName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        int[] buttons = {R.id.btn_faq, R.id.btn_install_addon, R.id.btn_install_map};
        int[] views = {R.id.view_faq, R.id.view_install_addon, R.id.view_install_map};

        // The buttons and views arrays must stay in the same order, because each click must leave
        // only the view at the same index visible. For example, clicking btn_install_addon (b = 1)
        // needs view_install_addon visible and both view_faq and view_install_map not visible.
        for (int b = 0; b < buttons.length; b++) {
            click(help, buttons[b]);
            for (int v = 0; v < views.length; v++) {
                assertEquals(b == v, help.findViewById(views[v]).getVisibility() == View.VISIBLE);
            }
        }
        // The map help was the last view clicked, and its text must equal the help_install_map
        // string.
        assertEquals(help.getString(R.string.help_install_map), ((TextView) help.findViewById(R.id.view_install_map)).getText());
    }

    /**
     * Reads the name text of each child the RecyclerView has laid out, in child order, so only
     * rows that are attached count.
     */
    static List<String> installedNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void job12_gameSettingsListsTheMapsAndDeletesOne() {
        // One folder has a db subfolder and the other is empty, yet both must be listed and each
        // row must show the bare folder name.
        File maps = Environment.getExternalStorageDirectory();
        new File(maps, "Sky Island/db").mkdirs();
        new File(maps, "Stone Keep").mkdirs();
        MainActivity main = startMain();
        click(main, R.id.btn_game_settings);
        Intent intent = started(main, GameSettingsActivity.class.getName());
        GameSettingsActivity settings = Robolectric.buildActivity(GameSettingsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.list_maps);
        List<String> shown = installedNames(list);
        assertEquals(2, shown.size());
        // The order of the rows is not fixed by this test, so only the set of names is compared.
        assertTrue(shown.containsAll(asList("Sky Island", "Stone Keep")));

        // indexOf gives the matching child because installedNames read the children in that same
        // order. After the delete, the folder must be gone from disk along with its db subfolder,
        // and the list must show only the remaining map.
        list.getChildAt(shown.indexOf("Sky Island")).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(maps, "Sky Island").exists());
        assertEquals(asList("Stone Keep"), installedNames(list));
    }

    @Test
    public void job13_theWizardStepsForwardAndBackAndIsDone() {
        UploaderActivity uploader = Robolectric.buildActivity(UploaderActivity.class).setup().get();
        ViewPager steps = (ViewPager) uploader.findViewById(R.id.view_pager);
        View next = uploader.findViewById(R.id.btn_next);
        View skip = uploader.findViewById(R.id.btn_skip);
        // Skip is hidden on the first page.
        assertEquals(View.GONE, skip.getVisibility());

        click(uploader, R.id.btn_next);
        click(uploader, R.id.btn_next);
        // Two Next clicks move from page 0 to page 2, where Next is hidden. ViewPager limits
        // setCurrentItem to the adapter's last index, so staying on 2 proves the wizard has three
        // pages.
        assertEquals(2, steps.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        steps.setCurrentItem(3);
        assertEquals(2, steps.getCurrentItem());

        // Clears earlier log entries so that the search below sees only what the done click
        // logged.
        ShadowLog.reset();
        click(uploader, R.id.doneBtn);
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.isEmpty()));

        // On the last page, Skip steps back one page, to page 1, and Next shows again there.
        click(uploader, R.id.btn_skip);
        assertEquals(1, steps.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());

        // Clicks every ImageButton child of the toolbar. That includes the navigation button when
        // one is set, and these clicks must leave the activity finishing.
        Toolbar toolbar = (Toolbar) uploader.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(uploader.isFinishing());
    }
}
