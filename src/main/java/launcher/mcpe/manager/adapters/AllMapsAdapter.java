package launcher.mcpe.manager.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

import java.util.ArrayList;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.datamodel.Map;

public class AllMapsAdapter
        extends RecyclerView.Adapter<AllMapsAdapter.ViewHolder> {

    private ArrayList<Map> mDataset;
    public AllMapsAdapterListener listenerComingFromFragment;

    // Provide a suitable constructor (depends on the kind of dataset)
    public AllMapsAdapter(ArrayList<Map> myMapsSet, AllMapsAdapterListener listener) {

        listenerComingFromFragment = listener;
        mDataset = myMapsSet;
    }

    public void updateData(ArrayList<Map> newMapSet) {

        mDataset = newMapSet;
        notifyDataSetChanged();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTextView;
        public TextView mTextView2;
        public TextView mTextViewData;
        public Button mButton;

        public AllMapsAdapterListener listenerFromFragmentForEveryViewholder;

        public ViewHolder(CardView v, AllMapsAdapterListener listener) {

            super(v);

            listenerFromFragmentForEveryViewholder = listener;
            mTextView = (TextView) v.findViewById(R.id.textView);

            mTextView2 = (TextView) v.findViewById(R.id.textView2);
            mTextViewData = (TextView) v.findViewById(R.id.textViewData);
            mTextView.setOnClickListener(this);

            v.setOnClickListener(this);
            mButton = (Button) v.findViewById(R.id.button);
            if (mButton != null) {

                mButton.setOnClickListener(this);
                mButton.setTag(StringDecoder.decode(""));
            }
        }

        @Override
        public void onClick(View v) {

            int position = getPosition();

            if (v.equals(mButton)) {

                listenerFromFragmentForEveryViewholder.onButtonClicked(v, position);
            }

            else {

                listenerFromFragmentForEveryViewholder.onCardClicked(v, position);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AllMapsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {

        CardView v;

        if (viewType == 0)
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_compact, parent, false);
        else
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_compact_premium, parent, false);

        return new AllMapsAdapter.ViewHolder(v, listenerComingFromFragment);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTextView.setText(mDataset.get(position).getName());
        holder.mTextView2.setText(mDataset.get(position).getCategory());
        holder.mTextViewData.setText(mDataset.get(position).getMapData());

        if (mDataset.get(position).isPremium()) {

            holder.mButton.setText(R.string.btn_unlock);
            holder.mButton.setVisibility(mDataset.get(position).isLocked() ? View.VISIBLE : View.GONE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {

        return mDataset.get(position).isPremium() ? (mDataset.get(position).isLocked() ? 1 : 2) : 0;
    }
}
