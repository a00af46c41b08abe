/*
 * A dialog-style activity with two buttons: one launches another installed app by its package id,
 * and the other just closes the dialog.
 */
package launcher.mcpe.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

public class OpenAppDialogActivity extends AppCompatActivity {

    @OnClick(R.id.btn_open_app)
    void onOpenApp() {
        openMinecraft();
    }

    @OnClick(R.id.btn_cancel)
    void onCancel() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_app_dialog);
        ButterKnife.bind(this);
    }

    private void openMinecraft() {
        // The package id comes from a string resource. getLaunchIntentForPackage returns null when
        // that package is not installed or has no launcher entry.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.minecraft_id));
        if (launchIntent != null) {
            launchIntent.addCategory(StringDecoder.decode(""));
            startActivity(launchIntent);
            // The dialog finishes only after a successful start. On failure it stays open, so the
            // user sees the toast and can still cancel.
            finish();
        } else {
            Toast.makeText(this, R.string.alert_message_minecraft_missing, Toast.LENGTH_SHORT).show();
        }
    }
}
