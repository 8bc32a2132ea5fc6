/*
 * Shows the signed-in user's addresses in a list and sends the tapped one back to the caller.
 * onCreate sets a default cancel result, wires the back control and the row renderer over the
 * shared addresses list, then calls loadAddresses, whose reply fills that same list and refreshes
 * the adapter. A tap reads its address from the list by position and returns the fields as extras.
 * The caller gets whichever result was set last before finish, so a pick replaces the cancel
 * result and a successful load updates its hasAddress flag.
 */
package com.neusoft.dxhospital.patient.main.user.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ItemAdapter;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ItemRenderer;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ViewHolder;
import com.telralor.api1.tf.resp.AddressDto;
import com.telralor.api1.tf.resp.GetAddressesResp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;

/**
 * The user's delivery addresses. Picking one returns {@link #RESULT_PICKED} with its fields;
 * leaving returns RESULT_CANCELED with hasAddress (whether the user has any address).
 */
public class AddressListActivity extends NXBaseActivity {
    /**
     * The code start launches with, for the caller to match in onActivityResult.
     */
    public static final int REQUEST_CODE = 1991;
    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a pick is never taken for either.
     */
    public static final int RESULT_PICKED = 1966;

    /**
     * Backs the adapter, and taps look rows up here by position, so any change to it must be
     * followed by notifyDataSetChanged.
     */
    private final List<AddressDto> addresses = new ArrayList<>();
    private ItemAdapter<AddressDto> adapter;

    public static void start(Activity activity, int mode) {
        activity.startActivityForResult(new Intent(activity, AddressListActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Set before anything loads, so leaving early or after a failed load still returns
        // hasAddress false.
        setResult(RESULT_CANCELED, new Intent().putExtra("hasAddress", false));
        findViewById(R.id.layout_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ItemAdapter<>(new ItemRenderer<AddressDto>() {
            // Sets row text only: name and phone are joined by two spaces, district and detail by
            // one.
            @Override
            public View getItemView(ViewHolder holder, List<AddressDto> data, AddressDto item, Context ctx, int position,
                                    View view, LayoutInflater inflater, ViewGroup parent) {
                ((TextView) holder.getView(R.id.tv_address_name)).setText(item.getName() + "  " + item.getPhone());
                ((TextView) holder.getView(R.id.tv_address_detail)).setText(item.getDistrict() + " " + item.getDetail());
                return view;
            }
        }, addresses, this, R.layout.item_address);
        ListView list = (ListView) findViewById(R.id.lv_addresses);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this list, so the click position indexes addresses
                // directly.
                AddressDto address = addresses.get(position);
                Intent data = new Intent();
                data.putExtra("name", address.getName());
                data.putExtra("isDefault", address.getIsDefault());
                data.putExtra("phone", address.getPhone());
                data.putExtra("district", address.getDistrict());
                data.putExtra("detail", address.getDetail());
                // These extra keys are the whole reply; renaming one changes what the caller
                // receives.
                setResult(RESULT_PICKED, data);
                finish();
            }
        });
        loadAddresses();
    }

    private void loadAddresses() {
        runAsync(new Callable<GetAddressesResp>() {
            @Override
            public GetAddressesResp call() {
                return apiClient.getAddresses();
            }
        }, new Action1<GetAddressesResp>() {
            @Override
            public void call(GetAddressesResp resp) {
                // Status 0 counts as success; on a null reply or any other status the list stays
                // empty and the cancel result keeps hasAddress false.
                if (resp != null && resp.getHeader().getStatus() == 0 && resp.getAddresses() != null) {
                    // Appends rather than replaces; loadAddresses runs once per screen from
                    // onCreate, so the list starts empty.
                    addresses.addAll(resp.getAddresses());
                    adapter.notifyDataSetChanged();
                    // Refreshes the cancel result so that backing out now reports whether at least
                    // one address came back.
                    setResult(RESULT_CANCELED, new Intent().putExtra("hasAddress", !addresses.isEmpty()));
                }
            }
        });
    }
}
