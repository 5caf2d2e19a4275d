package com.solrario.ott.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrario.ott.R;
import com.solrario.ott.activity.MoreActivity;
import com.solrario.ott.listeners.HomeNewTestLoadCategoryDataListener;
import com.solrario.ott.models.home.Home_category;

import java.util.List;

/**
 * The home category rows: each row shows its category name with a "More" link (the category's
 * full list in MoreActivity) over a horizontal list of the category's items, which the listener
 * (HomeFragment) fills and pages with a HomeDisplayItemWithHeaderAdapter. Paging of the rows
 * themselves is driven by the fragment's scroll listener.
 */
public class HomeDisplayCategoryNameAdapter extends RecyclerView.Adapter<HomeDisplayCategoryNameAdapter.CategoryRowHolder> {

    private final Context mContext;
    private final List<Home_category> categoryList;
    private final HomeNewTestLoadCategoryDataListener categoryDataListener;

    /**
     * categoryList is kept by reference: the fragment adds rows to it and notifies. The rows'
     * RecyclerView and the hosting parent fragment are passed by the caller but not needed here.
     */
    public HomeDisplayCategoryNameAdapter(Context context, List<Home_category> categoryList, RecyclerView recyclerView,
                                          Fragment parentFragment, HomeNewTestLoadCategoryDataListener categoryDataListener) {
        this.mContext = context;
        this.categoryList = categoryList;
        this.categoryDataListener = categoryDataListener;
    }

    @Override
    public CategoryRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_display_category_row, parent, false);
        return new CategoryRowHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryRowHolder holder, int position) {
        final Home_category category = categoryList.get(position);
        holder.title.setText(category.cat_name);
        holder.progressBar.setVisibility(View.GONE);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoreActivity.class);
                intent.putExtra("more_data_tag", 3);
                intent.putExtra("catName", category.cat_name);
                intent.putExtra("cat_id", category.cat_id);
                mContext.startActivity(intent);
            }
        });
        categoryDataListener.setHomeCategoryDataOnLoadMoreCall(holder.itemsRecyclerView, holder.progressBar, position,
                category.cat_id, holder.header, category.cat_cntn);
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    /**
     * Told by the fragment when a page of rows has been handled (loaded or failed). The rows are
     * paged by the fragment's EndlessParentScrollListener, so this adapter holds no loading state
     * to reset.
     */
    public void setLoaded() {
    }

    static class CategoryRowHolder extends RecyclerView.ViewHolder {
        final LinearLayout header;
        final TextView title;
        final TextView moreButton;
        final RecyclerView itemsRecyclerView;
        final ProgressBar progressBar;

        CategoryRowHolder(View view) {
            super(view);
            header = (LinearLayout) view.findViewById(R.id.home_category_header);
            title = (TextView) view.findViewById(R.id.home_category_title);
            moreButton = (TextView) view.findViewById(R.id.home_category_more);
            itemsRecyclerView = (RecyclerView) view.findViewById(R.id.home_category_items);
            progressBar = (ProgressBar) view.findViewById(R.id.home_category_progress);
        }
    }
}
