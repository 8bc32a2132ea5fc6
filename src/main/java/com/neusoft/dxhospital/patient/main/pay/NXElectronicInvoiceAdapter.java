/*
 * Feeds a list of electronic invoices into list rows, one row per invoice. getView reuses a
 * recycled row and its holder when one is passed in; otherwise it inflates the row layout and
 * binds a new holder. It then shows the write date cut down to a plain day, the department and
 * doctor, the total fee, and a status label whose color is chosen by status code.
 */
package com.neusoft.dxhospital.patient.main.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusoft.dxhospital.patient.R;
import com.telralor.api1.tf.resp.EinvoiceDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NXElectronicInvoiceAdapter extends BaseAdapter {

    private Context context;
    private List<EinvoiceDto> invoices;
    private LayoutInflater inflater;

    /**
     * The first pattern reads a 14-digit stamp of year, month, day, hour, minute and second; the
     * second writes only year-month-day, so the row drops the time of day.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public Object getItem(int position) {
        return getEinvoiceAt(position);
    }

    public NXElectronicInvoiceAdapter(Context context, List<EinvoiceDto> invoices) {
        inflater = LayoutInflater.from(context);
        this.invoices = invoices;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return invoices != null ? invoices.size() : 0;
    }

    public EinvoiceDto getEinvoiceAt(int position) {
        // A position at or past the end yields null instead of an exception.
        if (invoices != null && position < invoices.size()) {
            return invoices.get(position);
        }
        return null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the row's tag, so a recycled row skips both inflation and the id
        // lookups that binding does.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_electronic_invoice, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EinvoiceDto invoice = getEinvoiceAt(position);
        String writeDate = invoice.getWriteDate();
        // An empty or null date is shown unchanged; if parsing fails, the stack trace is printed
        // and the raw string stays in the row.
        if (!TextUtils.isEmpty(writeDate)) {
            try {
                Date d = dateTimeFormat.parse(writeDate);
                writeDate = dateFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        holder.txt1.setText(writeDate + " " + invoice.getDeptName() + " " + invoice.getDrName());
        holder.txt3.setText("¥ " + invoice.getTotalFee());
        // Status codes 1 to 6 set a label and color. Any other code shows no label, so a recycled
        // row keeps nothing of the last invoice.
        if("1".equals(invoice.getStatus())){
            holder.txt4.setText("正常");
            holder.txt4.setTextColor(Color.parseColor("#488FE1"));
        }else if("2".equals(invoice.getStatus())){
            holder.txt4.setText("停用");
            holder.txt4.setTextColor(Color.parseColor("#ED5E5E"));
        }else if("3".equals(invoice.getStatus())){
            holder.txt4.setText("正常作废");
            holder.txt4.setTextColor(Color.parseColor("#888888"));
        }else if("4".equals(invoice.getStatus())){
            holder.txt4.setText("过期作废");
            holder.txt4.setTextColor(Color.parseColor("#888888"));
        }else if("5".equals(invoice.getStatus())){
            holder.txt4.setText("已打印");
            holder.txt4.setTextColor(Color.parseColor("#488FE1"));
        }else if("6".equals(invoice.getStatus())){
            holder.txt4.setText("已删除");
            holder.txt4.setTextColor(Color.parseColor("#888888"));
        }else{
            holder.txt4.setText("");
        }

        return convertView;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills these fields through the matching generated
     * binding class, so they stay public and non-final.
     */
    public static class ViewHolder {
        @BindView(R.id.txt1)
        public TextView txt1;
        @BindView(R.id.txt2)
        public TextView txt2;
        @BindView(R.id.txt3)
        public TextView txt3;
        @BindView(R.id.txt4)
        public TextView txt4;
    }
}
