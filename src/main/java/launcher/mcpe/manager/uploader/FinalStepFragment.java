/*
 * Last page of the uploader wizard: it shows its layout and forwards a click on the done button to
 * the UploaderDelegate.
 */
package launcher.mcpe.manager.uploader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.goodcraft.mine.R;

import launcher.mcpe.manager.uploader.Listeners.UploaderDelegate;

public class FinalStepFragment extends Fragment {
    private Context context;
    private UploaderDelegate delegate;
    private Button doneBtn;

    public FinalStepFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_final_step, container, false);
        doneBtn = (Button) rootView.findViewById(R.id.doneBtn);
        // setDelegate must be called before the button is clicked; UploaderActivity's adapter does
        // this when it creates the page.
        doneBtn.setOnClickListener(v -> delegate.donePressed());
        return rootView;
    }

    public void setDelegate(UploaderDelegate delegate) {
        this.delegate = delegate;
    }
}
