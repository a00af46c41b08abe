package launcher.mcpe.manager.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.goodcraft.mine.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.datamodel.Map;

public class CardsListAdapter
        extends RecyclerView.Adapter<CardsListAdapter.ViewHolder> {

    private ArrayList<Map> mDataset;
    private Context context;

    public AllMapsAdapterListener listenerComingFromFragment;

    public void updateData(ArrayList<Map> newMapSet) {

        mDataset = newMapSet;
        notifyDataSetChanged();
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public CardsListAdapter(ArrayList<Map> myMapsSet, Context _context, AllMapsAdapterListener listener) {

        listenerComingFromFragment = listener;
        mDataset = myMapsSet;
        context = _context;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTextView;
        public ImageView mImgView;
        public Button mButton;

        public AllMapsAdapterListener listenerFromFragmentForEveryViewholder;

        public ViewHolder(CardView v, AllMapsAdapterListener listener) {

            super(v);

            listenerFromFragmentForEveryViewholder = listener;
            mTextView = (TextView) v.findViewById(R.id.textView);

            mTextView.setOnClickListener(this);
            v.setOnClickListener(this);
            v.setPreventCornerOverlap(false);
            mImgView = (ImageView) v.findViewById(R.id.imageView);
            mImgView.setOnClickListener(this);
            mButton = (Button) v.findViewById(R.id.button);
            if (mButton != null)
                mButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int position = getPosition();

            if (v.equals(mButton))
                listenerFromFragmentForEveryViewholder.onButtonClicked(v, position);
            else
                listenerFromFragmentForEveryViewholder.onCardClicked(v, position);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CardsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

        CardView v;

        if (viewType == 0)
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_large, parent, false);
        else
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_large_premium, parent, false);

        return new CardsListAdapter.ViewHolder(v, listenerComingFromFragment);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTextView.setText(mDataset.get(position).getName());

        Picasso.with(context)
                .load(mDataset.get(position).getImg())
                .fit()
                .into(holder.mImgView);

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
