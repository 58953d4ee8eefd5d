/*
 * Shows gifts either right away from the intent or after a background request. The worker thread
 * only stores the result and posts a message code. The handler then builds the list or shows the
 * empty view on the UI thread, so the views are touched only there.
 */
package com.priravan.usercenter.sdk;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.priravan.usercenter.market.protocol.GetGiftBagsProtocol;
import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.widget.GiftAdapter;

import java.util.List;

/**
 * Full list behind a gift "more" row: the gifts passed in ITEMS, or else those of the
 * PACKAGE_NAME app loaded from the market server. TITLE names the list.
 */
public class MoreGiftbagActivity extends BaseActivity {
	private static final int CODE_LIST = 0;
	private static final int CODE_LIST_NOCONTENT = 1;
	private ListView listView;
	private LinearLayout loadingView;
	private LinearLayout noContentView;
	private List<GiftbagInfo> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A list passed in skips the network. A missing extra gives null and falls through to the
		// request.
		items = getIntent().getParcelableArrayListExtra("ITEMS");
		if (items != null) {
			showList();
			return;
		}
		final GetGiftBagsProtocol protocol = new GetGiftBagsProtocol(this, GetGiftBagsProtocol.UC_GIFT_LIST,
				getIntent().getStringExtra("PACKAGE_NAME"), 0, 50);
		// request blocks, so the protocol is built here and run on a thread from the cached pool.
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				int code = protocol.request();
				// Status 200 stores the gifts and posts CODE_LIST. A code that getresLogin accepts
				// goes to login with the server's description. Any other code posts
				// CODE_LIST_NOCONTENT.
				if (code == 200) {
					items = protocol.getData();
					sendMessage(CODE_LIST);
				} else if (getresLogin(code)) {
					login(protocol.getCodeDesc());
				} else {
					sendMessage(CODE_LIST_NOCONTENT);
				}
			}
		});
	}

	@Override
	public View createView() {
		View view = View.inflate(this, getLayoutId("azuc_mygiftbaglist"), null);
		listView = (ListView) findViewByName(view, "mybag_list");
		loadingView = (LinearLayout) findViewByName(view, "loading_view");
		noContentView = (LinearLayout) findViewByName(view, "ll_nocontent");
		return view;
	}

	private void showList() {
		loadingView.setVisibility(View.GONE);
		// An empty list, whether passed in or loaded, shows the no-content view and never gets an
		// adapter.
		if (items.isEmpty()) {
			noContentView.setVisibility(View.VISIBLE);
			return;
		}
		GiftAdapter adapter = new GiftAdapter(items, this, true);
		listView.setAdapter(adapter);
		// The same adapter also handles item clicks.
		listView.setOnItemClickListener(adapter);
	}

	@Override
	public String getActionTitle() {
		return getIntent().getStringExtra("TITLE");
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// Any message other than CODE_LIST, in practice CODE_LIST_NOCONTENT, hides the loading
		// view and shows the empty view.
		if (msg.what == CODE_LIST) {
			showList();
		} else {
			loadingView.setVisibility(View.GONE);
			noContentView.setVisibility(View.VISIBLE);
		}
	}
}
