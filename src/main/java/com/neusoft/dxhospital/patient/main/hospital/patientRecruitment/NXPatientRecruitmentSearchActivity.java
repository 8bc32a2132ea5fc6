/*
 * Searches recruitment listings by keyword and shows them in a list that pages as it scrolls.
 * Submitting the search box stores the text in keyword, sets pageNo to 1 and calls loadRecruits.
 * Reaching the bottom of the list raises pageNo and loads again while fewer items are held than
 * the total the server reported. loadRecruits fetches on an io thread and merges each page into
 * the shared recruitList on the main thread, clearing the list when page 1 arrives. Tapping an
 * item opens a native detail screen when its infoType is "1", and a web view with its title and
 * URL otherwise.
 */
package com.neusoft.dxhospital.patient.main.hospital.patientRecruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.neusoft.dxhospital.patient.ui.widget.NXClearEditText;
import com.neusoft.dxhospital.patient.ui.widget.NXRecyclerView;
import com.telralor.api1.tf.base.Page;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.resp.GetRecruitListResp;
import com.telralor.api1.tf.resp.RecruitDto;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索招募列表界面
 */
public class NXPatientRecruitmentSearchActivity extends NXBaseActivity {
	@BindView(R.id.rcv_list)
	NXRecyclerView rcvList;
	@BindView(R.id.et_search)
	NXClearEditText etSearch;
	@BindView(R.id.tv_search)
	TextView tvSearch;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.ll_previous)
	LinearLayout llPrevious;
	@BindView(R.id.tv_opera_search)
	TextView tvOperaSearch;
	@BindView(R.id.layout_search_father)
	FrameLayout layoutSearchFather;
	@BindView(R.id.iv_search)
	ImageView ivSearch;
	@BindView(R.id.layout_search)
	LinearLayout layoutSearch;
	@BindView(R.id.ll_search_history)
	LinearLayout llSearchHistory;

	/**
	 * Read from the launching intent, -1 when the extra is absent, and passed unchanged to
	 * getRecruitList.
	 */
	private int hospId = -1;
	/**
	 * Page number sent with the next request; submitting a search sets it to 1, and scrolling to
	 * the bottom increments it.
	 */
	private int pageNo = 1;
	/**
	 * Item count for the current search as reported by the server; it starts at 1 so the first
	 * bottom check (0 < 1) passes before any response has set it.
	 */
	private long total = 1;
	/**
	 * Changes only on submit, not while typing, so later pages keep using the last submitted text.
	 */
	private String keyword = "";

	/**
	 * The adapter gets this same list instance, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<RecruitDto> recruitList;
	private NXPatientRecruitmentAdapter recruitAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nxpatient_recruitment_search);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		try {
			hospId = getIntent().getIntExtra("hospId", -1);

			recruitList = new ArrayList<RecruitDto>();
			recruitAdapter = new NXPatientRecruitmentAdapter(this, recruitList);
			recruitAdapter
					.setOnRecyclerViewItemClickListener(new NXPatientRecruitmentAdapter.OnRecyclerViewItemClickListener() {
						@Override
						public void onItemClick(
								NXPatientRecruitmentAdapter view, int position) {
							// position indexes recruitList directly, which works because the
							// adapter shows the same list.
							RecruitDto recruit = recruitList.get(position);
							// Only "1" goes to the native detail screen, which receives the whole
							// item as "model"; every other value falls through to the web view.
							if (recruit.getInfoType().equals("1")) {
								Intent intent = new Intent(
										NXPatientRecruitmentSearchActivity.this,
										NXPatientRecruitmentDetailActivity.class);
								intent.putExtra("model", recruit);
								startActivity(intent);
							} else {
								Intent intent = new Intent(
										NXPatientRecruitmentSearchActivity.this,
										ComWebViewActivity.class);
								intent.putExtra("title",
										recruit.getRecruitTitle());
								intent.putExtra("url", recruit.getRecruitUrl());
								startActivity(intent);
							}
						}
					});
			rcvList.setLayoutManager(new LinearLayoutManager(this));
			rcvList.setAdapter(recruitAdapter);

			rcvList.setOnBottomListener(new NXRecyclerView.OnBottomListener() {
				@Override
				public void onBottom() {
					// With total 25 and 20 items held, page 3 is requested; once 25 are held,
					// further bottom events do nothing.
					if (recruitList.size() < total) {
						// Incremented before the request; onError moves it back if the load fails.
						pageNo++;
						loadRecruits();
					}
				}
			});

			etSearch.addTextChangedListener(searchTextWatcher);

			etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int actionId,
						KeyEvent keyEvent) {
					boolean result = false;
					// keyEvent is null for a plain keyboard action, so it is checked before its
					// key code is read.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						// Takes a snapshot of the box so later paging uses the submitted text even
						// if the box is edited again.
						keyword = etSearch.getText().toString();
						hideKeyboard();
						// Page 1 makes handleRecruits clear the old results before adding the new
						// ones.
						pageNo = 1;
						loadRecruits();
						// Returning true consumes the action so the editor skips its default
						// handling.
						result = true;
					}
					return result;
				}
			});
		} catch (Exception e) {
		}
	}

	@OnClick({ R.id.ll_previous, R.id.tv_cancel })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_previous:
		case R.id.tv_cancel:
			onBackPressed();
			break;
		}
	}

	// 监听搜索框的文本变化
	private TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before,
				int count) {
			// Passes each change on to the edit text's own onTextChanged, since this watcher is
			// attached to it.
			etSearch.onTextChanged(charSequence, start, before, count);
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// tvSearch is visible only while the box is empty and hides as soon as any text is
			// typed.
			if (TextUtils.isEmpty(editable)) {
				tvSearch.setVisibility(View.VISIBLE);
			} else {
				tvSearch.setVisibility(View.GONE);
			}
		}
	};

	private void loadRecruits() {
		showLoading();

		// final so the callbacks can read which page was requested and derive pageNo from it.
		final Page page = new Page();
		page.setPageNo(pageNo);
		// Fixed at 10 per page; total and recruitList.size() are compared in items, not pages.
		page.setPageSize(10);

		Observable
				.create(new Observable.OnSubscribe<GetRecruitListResp>() {
					@Override
					public void call(Subscriber<? super GetRecruitListResp> subscriber) {
						fetchRecruits(subscriber);
					}

					public void fetchRecruits(Subscriber<? super GetRecruitListResp> subscriber) {
						// Nothing is fetched if the subscriber has already been unsubscribed, for
						// example after the screen's lifecycle has ended.
						if (!subscriber.isUnsubscribed()) {
							try {
								GetRecruitListResp resp = apiClient
										.getRecruitList(page, hospId, 0, "",keyword, 0);
								subscriber.onNext(resp);
								subscriber.onCompleted();
							} catch (Exception e) {
								subscriber.onError(e);
							}
						}
					}
				})
				.compose(this.<GetRecruitListResp>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetRecruitListResp>() {
					@Override
					public void onNext(GetRecruitListResp resp) {
						handleRecruits(resp);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// On failure the loading indicator is cleared and pageNo goes back to the
						// last page held, so the next scroll asks for the failed page again. The
						// list stays as it was.
						hideLoading();
						pageNo = page.getPageNo() - 1;
					}

					public void handleRecruits(GetRecruitListResp resp) {
						hideLoading();
						// Until a page arrives, pageNo is the last page held.
						pageNo = page.getPageNo() - 1;

						// Only a non-null response with status 0 changes the list and total;
						// anything else leaves them as they were.
						if (resp != null) {
							RespHeader header = resp.getHeader();
							if (header != null && header.getStatus() == 0) {
								// On success pageNo and total come from the response's page, so
								// the server's numbering replaces the requested one.
								pageNo = resp.getPage().getPageNo();
								total = resp.getPage().getTotal();
								// Page 1 means a new search, so a new keyword replaces the
								// previous results instead of adding to them.
								if (pageNo == 1) {
									recruitList.clear();
								}
								recruitList.addAll(resp.getRecruitList());
								recruitAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	/**
	 * Hides the soft keyboard only when input is active and a focused view with a window token
	 * exists; otherwise it does nothing.
	 */
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
