/*
 * Base for the Robolectric app tests: before each test it serves catalogue and download files from
 * a folder on disk at the address SERVER names, and after each it drains the main looper.
 * Downloads finish off the main thread, so tests wait with pumpUntil, which alternately advances
 * the main looper and sleeps until a condition holds or twenty seconds pass. The helpers find the
 * pager, a tab's current content fragment, its RecyclerView and the names its cards show. Others
 * open an item's details and register the game with the package manager.
 */
package launcher.mcpe.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.goodcraft.mine.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.mcpe.manager.fragments.DetailsFragment;

import listsserver.ListsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the stand-in lists server and drives the app as its host would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public abstract class AppTestCase {

    /**
     * Must match Downloader.SERVER_URL, since the app under test fetches from there.
     */
    static final String SERVER = "http://localhost:8080/";
    static final String GAME = "com.mojang.minecraftpe";

    @Before
    public void startServer() throws IOException {
        // The folder path is relative to the working directory the tests run in.
        ListsServer.start(new File("stubs/lists-server/files"));
    }

    /** Lets ButterKnife's click guard, shared by all views, re-enable itself */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background downloads finish. */
    static void pumpUntil(BooleanSupplier condition) {
        // The deadline is 20000 ms of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Advances the paused main looper by 50 ms of virtual time so posted callbacks, such
            // as download results, run; the short real sleep gives background threads time to post
            // them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs create through resume; a non-empty first-tab list shows the first catalogue
        // load has finished and its cards are bound.
        pumpUntil(() -> pager(activity).getAdapter() != null && names(list(activity, 0)).size() > 0);
        return activity;
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    /** The list fragment or details fragment a tab shows now */
    static Fragment tabContent(MainActivity activity, int tab) {
        // getItemAt is null for a page the adapter has not built yet; the tab's real content sits
        // in that page's child fragment container.
        Fragment page = ((CacheFragmentStatePagerAdapter) pager(activity).getAdapter()).getItemAt(tab);
        return page == null ? null : page.getChildFragmentManager().findFragmentById(R.id.tab_container);
    }

    static RecyclerView list(MainActivity activity, int tab) {
        Fragment content = tabContent(activity, tab);
        // The content fragment's root view is the RecyclerView itself; null while the page or its
        // view is not ready.
        return content == null || content.getView() == null ? null : (RecyclerView) content.getView();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A missing list or adapter ends the loop at once, giving an empty result.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                // A position without a bound holder means layout is incomplete; an empty result
                // makes waiting callers poll again instead of reading a partial list.
                return new ArrayList<>();
            }
            names.add(((TextView) holder.itemView.findViewById(R.id.textView)).getText().toString());
        }
        return names;
    }

    /** Clicks the first tab's card of that name and waits for its details */
    static Fragment openDetails(MainActivity activity, String name) {
        pumpUntil(() -> names(list(activity, 0)).contains(name));
        RecyclerView list = list(activity, 0);
        // Clicks the card at the first index holding that name, so with a repeated name the first
        // card opens.
        list.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView.performClick();
        return shownDetails(activity);
    }

    /** Waits for the first tab to show the details of an item */
    static Fragment shownDetails(MainActivity activity) {
        // Both checks are needed: the fragment can be in place before its view is created.
        pumpUntil(() -> tabContent(activity, 0) instanceof DetailsFragment && tabContent(activity, 0).getView() != null);
        return tabContent(activity, 0);
    }

    /** Makes the game accessible, under the name the stand-in decoder hands back for it */
    static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "";
        game.applicationInfo.sourceDir = "/data/app/game.apk";
        game.applicationInfo.publicSourceDir = "/data/app/game.apk";
        // Registers the package with Robolectric's package manager so lookups by that name
        // succeed; it gets no launch intent, which installGameLauncher adds.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
    }

    /** Gives the game a launch intent, as an installed game has */
    static void installGameLauncher() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = GAME;
        launcher.activityInfo.name = GAME + ".MainActivity";
        // The entry answers only this exact query: ACTION_MAIN with CATEGORY_LAUNCHER, limited to
        // the game package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), launcher);
    }

    /** The started intent of that component or package, or null */
    static Intent started(Activity activity, String classOrPackage) {
        Intent intent;
        // Consumes started intents in order, so each call discards every earlier non-matching
        // intent and a later call cannot see them again.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            // An explicit intent is matched by its class name and an implicit one by its package;
            // the second equals also matches an explicit intent whose package is set.
            String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getPackage();
            if (classOrPackage.equals(target) || classOrPackage.equals(intent.getPackage())) {
                return intent;
            }
        }
        return null;
    }
}
