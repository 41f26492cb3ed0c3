/*
 * Renders a CategoryEntity as a header row. The title goes into a text view, and tapping the
 * "more" area opens MoreResultActivity with the entity's content as the string extra
 * search_content and its type as the int extra search_type. The binder keeps no state; each holder
 * only caches its two views.
 */
package org.lanbenex.qmai.ui.index.home.search.binder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.index.home.search.View.MoreResultActivity;
import org.lanbenex.qmai.ui.index.home.search.model.CategoryEntity;

public class CategoryBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object category) {
        // The item must be a CategoryEntity and the holder one made by inflateHolder, or the casts
        // throw.
        @SuppressWarnings("unchecked")
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryEntity content = (CategoryEntity) category;
        bindCategory(viewHolder, content);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater,parent);
    }

    @NonNull
    protected CategoryViewHolder inflateHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        // With attachToRoot false, RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    protected void bindCategory(@NonNull final CategoryViewHolder viewHolder,
                                  @NonNull final CategoryEntity category) {
        viewHolder.titleView.setText(category.title);
        // A new listener is set on every bind, so a recycled row opens results for the category it
        // currently shows, which the final parameter captures.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's context is used, so no context field is needed.
                Intent intent = new Intent(viewHolder.itemView.getContext(), MoreResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("search_content", category.content);
                bundle.putInt("search_type", category.type);
                intent.putExtras(bundle);
                viewHolder.itemView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Static, since it needs nothing from the binder.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView titleView;
        @NonNull
        private final RelativeLayout moreLayout;

        CategoryViewHolder(@NonNull View root) {
            super(root);
            titleView = root.findViewById(R.id.title);
            moreLayout = root.findViewById(R.id.rl_more);
        }
    }

}
