/*
 * ItemAdapter for the pay ways on item_pay_way: the renderer sets each row's name and shows the
 * check image only for an item whose checked flag is set.
 */
package com.neusoft.dxhospital.patient.main.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ItemAdapter;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ItemRenderer;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of the pay ways: the name of each and a check mark on the checked one.
 */
public class NXPayAdapter extends ItemAdapter<PayWayItem> {

    public NXPayAdapter(Context context, List<PayWayItem> items, int type) {
        super(new ItemRenderer<PayWayItem>() {
            @Override
            public View getItemView(ViewHolder holder, List<PayWayItem> data, PayWayItem item, Context ctx,
                                    int position, View view, LayoutInflater inflater, ViewGroup parent) {
                ((TextView) holder.getView(R.id.tv_pay_way_name)).setText(item.getPayWay().getPayWayName());
                // INVISIBLE rather than GONE keeps the image's space, so rows line up whether
                // checked or not; a changed flag shows only when the list redraws, such as after
                // notifyDataSetChanged.
                holder.getView(R.id.img_pay_way_check).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                return view;
            }
        }, items, context, R.layout.item_pay_way);
    }
}
