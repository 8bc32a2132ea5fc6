/*
 * RecyclerView adapter over a list of recruitments: each row shows a title, and a tap is reported
 * to an optional listener with the adapter and the row's position.
 */
package com.neusoft.dxhospital.patient.main.hospital.patientRecruitment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.telralor.api1.tf.resp.RecruitDto;

import java.util.List;

/**
 * Lists recruitments by title.
 */
public class NXPatientRecruitmentAdapter extends RecyclerView.Adapter<NXPatientRecruitmentAdapter.ViewHolder> {

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(NXPatientRecruitmentAdapter adapter, int position);
	}

	private final Context context;
	/**
	 * The list is kept by reference; getItemCount and onBindViewHolder read it live.
	 */
	private final List<RecruitDto> recruits;
	private OnRecyclerViewItemClickListener listener;

	public NXPatientRecruitmentAdapter(Context context, List<RecruitDto> recruits) {
		this.context = context;
		this.recruits = recruits;
	}

	public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(
				R.layout.item_patient_recruitment, parent, false));
		// The listener is attached once per holder, not per bind, and reads the field at click
		// time, so a listener set later still receives taps.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition gives the position at click time, which may be
					// RecyclerView.NO_POSITION (-1) while the row is being removed; it is passed
					// on unchecked.
					listener.onItemClick(NXPatientRecruitmentAdapter.this, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.tvTitle.setText(recruits.get(position).getRecruitTitle());
	}

	@Override
	public int getItemCount() {
		return recruits.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView tvTitle;

		ViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_recruit_title);
		}
	}
}
