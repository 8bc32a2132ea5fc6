package com.neusoft.dxhospital.patient.main.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;

import java.util.List;

/**
 * Rows of the pay ways: the name of each and a check mark on the checked one.
 */
public class NXPayAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayWayItem> items;

    public NXPayAdapter(Context context, List<PayWayItem> items, int type) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_way, parent, false);
        }
        PayWayItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_pay_way_name)).setText(item.getPayWay().getPayWayName());
        convertView.findViewById(R.id.img_pay_way_check).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
