/*
 * Help screen where each of three buttons reveals one help text and hides the other two. All three
 * click handlers go through show, which picks the view to reveal by identity.
 */
package launcher.mcpe.manager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goodcraft.mine.R;

import launcher.mcpe.manager.views.FAQView;
import launcher.mcpe.manager.views.InstallAddonView;
import launcher.mcpe.manager.views.InstallMapView;

public class HelpActivity extends AppCompatActivity {

    @BindView(R.id.btn_faq)
    Button btnFaq;
    @BindView(R.id.btn_install_addon)
    Button btnInstallAddon;
    @BindView(R.id.btn_install_map)
    Button btnInstallMap;
    @BindView(R.id.view_faq)
    FAQView viewFaq;
    @BindView(R.id.view_install_addon)
    InstallAddonView viewInstallAddon;
    @BindView(R.id.view_install_map)
    InstallMapView viewInstallMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Fills the @BindView fields and wires the @OnClick methods; it needs the layout set just
        // above, or the ids find no views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_faq)
    void onFaq() {
        show(viewFaq);
    }

    @OnClick(R.id.btn_install_addon)
    void onAddon() {
        show(viewInstallAddon);
    }

    @OnClick(R.id.btn_install_map)
    void onMap() {
        show(viewInstallMap);
    }

    private void show(View view) {
        // The chosen view becomes VISIBLE and every other help view GONE, so after any click
        // exactly one of the three texts is on screen.
        for (View help : new View[] {viewFaq, viewInstallAddon, viewInstallMap}) {
            help.setVisibility(help == view ? View.VISIBLE : View.GONE);
        }
    }
}
