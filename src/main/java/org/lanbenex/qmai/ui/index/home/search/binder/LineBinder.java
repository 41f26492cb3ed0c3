/*
 * Renders a Line item as a divider row inflated from the line layout. Binding reads nothing from
 * the Line object; it only makes the divider view visible.
 */
package org.lanbenex.qmai.ui.index.home.search.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.index.home.search.model.Line;

public class LineBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object line) {
        @SuppressWarnings("unchecked")
        LineViewHolder viewHolder= (LineViewHolder) holder;
        // The holder must come from onCreateViewHolder and the item must be a Line, or the cast
        // throws.
        bindLine(viewHolder, (Line) line);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater,parent);
    }

    @NonNull
    protected LineViewHolder inflateHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.line, parent, false);
        return new LineViewHolder(root);
    }

    protected void bindLine(@NonNull LineViewHolder viewHolder,
                              @NonNull Line line) {
        // Set on every bind, so the divider shows whatever the layout's starting visibility is.
        viewHolder.lineView.setVisibility(View.VISIBLE);
    }

    class LineViewHolder extends RecyclerView.ViewHolder {

        FrameLayout lineView;

        LineViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so binds avoid findViewById.
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
