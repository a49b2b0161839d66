/*
 * Feeds a RecyclerView with contributor rows, each showing a 1-based rank, the contributor's name
 * and a "Total Submissions" label. The adapter reads the list it is given straight from its field
 * for the count and for every bind, so the list's order is the ranking shown. A tap on a row
 * reaches ViewHolder.onClick, which passes the view and its adapter position to whatever listener
 * setClickListener last stored; with none set, taps do nothing.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.ContributorPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;

import java.util.ArrayList;

public class ContributorRecycleViewAdapter extends RecyclerView.Adapter<ContributorRecycleViewAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so rows reflect later changes to that
     * list only after the adapter is notified of them.
     */
    private ArrayList<ContributorPojo> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    public ContributorRecycleViewAdapter(Context context, ArrayList<ContributorPojo> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ContributorRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.contributor_recyclerview_row, parent, false);
        return new ContributorRecycleViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContributorRecycleViewAdapter.ViewHolder holder, int position) {

        String name = mData.get(position).getContributorName();
        String totalSubmissions = mData.get(position).getTotalSubmissions();

        // Position is 0-based, so the first row reads "1." and the fifth "5.".
        holder.contributorNumberingTxt.setText(position + 1 +".");
        holder.contributorNameTxt.setText(name);
        holder.totalSubmissionsTxt.setText("Total Submissions: " + totalSubmissions);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an id outside 0 to size-1.
     */
    ContributorPojo getItem(int id) {
        return mData.get(id);
    }


    // callback for clicks on a row
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView contributorNameTxt;
        TextView totalSubmissionsTxt;
        TextView contributorNumberingTxt;

        ViewHolder(View itemView) {
            super(itemView);
            contributorNameTxt = itemView.findViewById(R.id.contributor_name_txt);
            contributorNumberingTxt = itemView.findViewById(R.id.numbering_txt);
            totalSubmissionsTxt = itemView.findViewById(R.id.contributor_total_submissions);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a layout pass, so a listener should check it before indexing the
            // list.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
