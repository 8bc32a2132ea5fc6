/*
 * RecyclerView adapter over the prescriptions: onBindViewHolder writes the application id, the
 * item names joined with 、 and the fee with a ¥ prefix into a holder whose three text views are
 * found once at creation.
 */
package com.neusoft.dxhospital.patient.main.hospital.paylist.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.telralor.api1.tf.resp.RecipeDto;
import com.telralor.api1.tf.resp.RecipeItemDto;

import java.util.List;

/**
 * The prescriptions to pay: per row the application id, the item names and the fee.
 */
public class NXStreamPayAdapter extends RecyclerView.Adapter<NXStreamPayAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference; the adapter reads the caller's list on each bind.
     */
    private final List<RecipeDto> recipes;

    public NXStreamPayAdapter(Context context, List<RecipeDto> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.lv_recipe_items_pay2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecipeDto recipe = recipes.get(position);
        holder.title.setText("申请单ID：" + recipe.getApplyId());
        // Names get 、 only between them: items A, B and C give A、B、C, one item gives A, and null
        // or empty items give an empty line.
        StringBuilder names = new StringBuilder();
        if (recipe.getRecipeItems() != null) {
            for (RecipeItemDto item : recipe.getRecipeItems()) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(item.getItemName());
            }
        }
        holder.name.setText(names);
        // The fee is printed in its string form as given, with no rounding or currency formatting;
        // 12.5 shows as ¥ 12.5.
        holder.cost.setText("¥ " + recipe.getRecipeFee());
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView name;
        final TextView cost;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_title);
            name = (TextView) view.findViewById(R.id.tv_item_name);
            cost = (TextView) view.findViewById(R.id.tv_item_cost);
        }
    }
}
