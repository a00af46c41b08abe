/*
 * Lists each map found in the external-storage maps folder and deletes the one whose delete
 * control is tapped. onCreate sets up the RecyclerView once. showMaps then reads the folder into
 * the maps field and installs a fresh adapter. onClick deletes by position from that same field
 * and calls showMaps again.
 */
package launcher.mcpe.manager;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

import java.util.List;

import launcher.mcpe.manager.adapters.DeleteMapsAdapter;
import launcher.mcpe.manager.helpers.FoldersParseHelper;
import launcher.mcpe.manager.model.DeleteMapModel;

/**
 * Lists the installed maps and deletes them.
 */
public class GameSettingsActivity extends AppCompatActivity implements DeleteMapsAdapter.OnClickListener {

    private RecyclerView listMaps;
    /**
     * Result of the last showMaps call; onClick indexes into it, so it must be the list the
     * current adapter was built from.
     */
    private List<DeleteMapModel> maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_settings);
        listMaps = (RecyclerView) findViewById(R.id.list_maps);
        listMaps.setLayoutManager(new LinearLayoutManager(this));
        showMaps();
    }

    private void showMaps() {
        // the folder that a map install writes to (DetailsFragment)
        maps = FoldersParseHelper.getMapsFromFolder(
                Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(""));
        // A new adapter on each call, built on the list just read.
        listMaps.setAdapter(new DeleteMapsAdapter(maps, this));
    }

    @Override
    public void onClick(int pos) {
        FoldersParseHelper.deleteFile(maps.get(pos).getPath());
        // Re-reads the folder instead of removing one entry, so the list shows what is actually
        // left on disk and positions match it again.
        showMaps();
    }
}
