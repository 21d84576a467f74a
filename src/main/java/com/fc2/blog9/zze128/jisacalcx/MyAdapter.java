/*
 * Feeds a RecyclerView from a list of TzItem entries that mixes header rows and zone rows, each
 * with its own layout chosen by getItemViewType. Zone rows show name, display name and offset
 * text, and report clicks with the row position to the listener given at construction. Header rows
 * show their title, or a spacer when the title is empty. getFilter lazily creates a CustomFilter
 * that keeps the list passed at construction. Each filtering run replaces the adapter's items with
 * the matching subset and refreshes the whole list.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private OnRecyclerViewListener listener;
    /**
     * One holder type serves both layouts. Each binding branch only touches the views of its own
     * row type, since views missing from a layout come back null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private TextView detailView;
        private TextView headerText;
        private View spacerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.idItemIdentifier);
            subtitleView = (TextView) itemView.findViewById(R.id.idItemName);
            detailView = (TextView) itemView.findViewById(R.id.timezone_detail);
            headerText = (TextView) itemView.findViewById(R.id.id_header);
            spacerView = itemView.findViewById(R.id.id_spacer);
         }
    }
    private List<TzItem> items;
    private Filter filter;

    public interface OnRecyclerViewListener {
        void onItemClick(View v, int pos);
    }
    public MyAdapter(Context context, List<TzItem> feedItemList, OnRecyclerViewListener listener) {
        this.context = context;
        this.listener = listener;
        items = feedItemList;
    }
    @Override
    public int getItemViewType(int position) {
        // Only TYPE_HEADER gets the header type. Every other data type is reported as TYPE_ITEM.
        if (items.get(position).getDataType() == TzItem.TYPE_HEADER) {
            return TzItem.TYPE_HEADER;
        }
        return TzItem.TYPE_ITEM;
    }

    @Override
    public Filter getFilter() {
        System.out.println("JisaCalcX*** getFilter()");
        // Created once, on first use, with the list held at that moment. Later filtering always
        // searches that list rather than an earlier filtered result, because publishResults only
        // replaces the adapter's items field.
        if (filter == null) {
            filter = new CustomFilter(items, this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater;
        View view;
        // viewType comes from getItemViewType, so anything other than TYPE_ITEM gets the header
        // layout.
        if (viewType == TzItem.TYPE_ITEM) {
            inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.timezone_item, viewGroup, false);
        } else {
            inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.timezone_header, viewGroup, false);
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyAdapter.MyViewHolder holder, final int position) {
        if (items.get(position).getDataType() == TzItem.TYPE_ITEM) {
            holder.titleView.setText(items.get(position).getTimeZoneName());
            holder.subtitleView.setText(items.get(position).getDisplayName());
            holder.detailView.setText(items.get(position).getDisplayDiff());
            // A new listener is set on each bind, replacing the one a recycled holder carried.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.out.println("JisaCalcX" + holder.getAdapterPosition());
                    System.out.println("JisaCalcX" + items.get(holder.getAdapterPosition()));
                    // position is the one captured at bind time, not holder.getAdapterPosition(); after items shift
                    // without a rebind it can point at a different row.
                    listener.onItemClick(v, position);
                }
            });
        } else {
            // ヘッダーのタイトルが空ならスペーサーを表示する
            if (items.get(position).getTimeZoneName().isEmpty()) {
                // Both visibilities are set in each branch because a recycled holder may still
                // show whichever view its previous header left visible.
                holder.headerText.setVisibility(View.GONE);
                holder.spacerView.setVisibility(View.VISIBLE);
            } else {
                holder.headerText.setText(items.get(position).getTimeZoneName());
                holder.headerText.setVisibility(View.VISIBLE);
                holder.spacerView.setVisibility(View.GONE);

            }
        }

    }
    // forループを持ったカスタムフィルタ
    private class CustomFilter extends Filter {
        /**
         * Shadows the adapter's items, so the unfiltered list survives after publishResults swaps
         * the adapter's list.
         */
        List<TzItem> items;
        MyAdapter adapter;
        CustomFilter(List<TzItem> items, MyAdapter adapter) {
            this.items = items;
            this.adapter = adapter;
        }

        // 絞り込みの処理を記述
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Example: the constraint tok becomes TOK and matches any item whose upper-cased
            // toString contains TOK. A null or empty constraint returns the original list
            // unchanged.
            if ( (constraint != null) && (constraint.length() > 0) ) {
                List<TzItem> filterList = new ArrayList<>();
                // 絞り込み条件たる検索用文字列を含む文字列のみを選別
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).toString().toUpperCase().
                            contains(constraint.toString().toUpperCase())) {
                        filterList.add(items.get(i));
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            } else {
                results.values = items;
                results.count = items.size();
            }
            return results;
        }
        // マッチしたものだけを出力
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering finishes on a worker thread. The whole
            // list is redrawn because items may now be a different list object.
            adapter.items = (List<TzItem>) results.values;
            MyAdapter.this.notifyDataSetChanged();
        }
    }
}
