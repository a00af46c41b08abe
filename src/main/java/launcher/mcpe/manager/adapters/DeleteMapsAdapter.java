/*
 * Shows a list of DeleteMapModel rows, each with a name and a delete button, and reports taps on
 * that button to the OnClickListener given at construction. onCreateViewHolder inflates one row
 * layout for every item, and onBindViewHolder hands the position to the holder's update. update
 * sets the name and attaches a new click handler that passes that position to the listener.
 */
package launcher.mcpe.manager.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import launcher.mcpe.manager.model.DeleteMapModel;

public class DeleteMapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = DeleteMapsAdapter.class.getSimpleName();

    List<DeleteMapModel> dataList = new ArrayList<>();
    private OnClickListener listener;

    /**
     * The list is kept by reference, and null is accepted because getItemCount treats it as empty.
     */
    public DeleteMapsAdapter(List<DeleteMapModel> mapsList, OnClickListener listener) {

        dataList = mapsList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeleteMapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_delete_map, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((DeleteMapViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so onBindViewHolder, and with it update, is never called in
        // that case.
        return dataList == null ? 0 : dataList.size();
    }

    private DeleteMapModel getItem(int position) {

        return dataList == null ? null : dataList.get(position);
    }

    public class DeleteMapViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtName;
        private final Button btnDelete;

        public DeleteMapViewHolder(View itemView) {

            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
        }

        /**
         * Runs on every bind. The new anonymous listener replaces the one from the previous bind,
         * so a recycled row reports the position it is bound to now and not the one it first
         * showed.
         */
        public void update(final int position) {

            DeleteMapModel item = dataList.get(position);

            // A null item leaves the name view with whatever text it already had.
            if (item != null) {

                txtName.setText(item.getName());
            }

            btnDelete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    Log.d(TAG, StringDecoder.decode("") + position);
                    listener.onClick(position);
                }
            });
        }
    }

    /**
     * Receives the position captured when the row was last bound.
     */
    public interface OnClickListener {

        public void onClick(int pos);
    }
}
