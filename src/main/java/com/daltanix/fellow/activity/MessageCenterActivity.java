/*
 * Shows the user's messages in a list that grows a page at a time when the user pulls up to load
 * more; pull-to-refresh is turned off. pageNumber starts at 0 and each load-more increments it and
 * requests that page. The reply either replaces the list (page 0) or is appended to it. noMore
 * stops further requests once a page comes back empty or with fewer than 20 items.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.fellow.R;
import com.daltanix.fellow.adapter.CommonAdapter;
import com.daltanix.fellow.adapter.ViewHolder;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.MyMessage;
import com.daltanix.fellow.net.controller.MessageController;
import com.daltanix.fellow.util.DateTimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MessageCenterActivity extends BaseTitleBarActivity {

    @BindView(R.id.message_list)
    ListView messageListView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private CommonAdapter<MyMessage> commonAdapter;
    private List<MyMessage> dataList;

    /**
     * Zero-based page index; the first request asks for page 0, and showUI replaces the list for
     * that page.
     */
    private int pageNumber;
    /**
     * Set after an empty or short page; nothing in this class resets it.
     */
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        init();
        // The listener is attached before the first request is sent.
        setLoadMoreListener(refreshLayout);
        refreshLayout.setEnableRefresh(false);
        setTitle(getString(R.string.message_center));
        requestMessageList();
    }

    protected void setLoadMoreListener(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!noMore) {
                    // Example: page 0 returns 20 items, so the first pull asks for page 1; if that
                    // returns 7 items, noMore becomes true and later pulls send nothing.
                    pageNumber++;
                    requestMessageList();
                }
                // The load-more indicator is closed at once, not when the reply arrives, and also
                // when noMore blocked the request.
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void requestMessageList() {
        // Only the success reply is handled here; an empty item list also sets noMore, so no
        // further pages are requested.
        MessageController.requestMyMessageList(pageNumber, new Consumer<ListData<MyMessage>>() {
            @Override
            public void accept(ListData<MyMessage> myMessageListData) throws Exception {
                List<MyMessage> messageList = myMessageListData.getItems();
                if (CollectionUtils.isNotEmpty(messageList)) {
                    showUI(myMessageListData.getItems());
                    // A short page means there are no further pages
                    if (messageList.size() < 20) {
                        noMore = true;
                    }
                } else {
                    noMore = true;
                }
            }
        });
    }

    private void showUI(List<MyMessage> messageList) {
        // On page 0 the reply's own list becomes dataList, so later pages are added into that same
        // list object.
        if (pageNumber > 0) {
            dataList.addAll(messageList);
        } else {
            dataList = messageList;
        }
        commonAdapter.setDataList(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    private void init() {
        // The adapter starts with no data until the first page arrives through showUI.
        commonAdapter = new CommonAdapter<MyMessage>(this, null, R.layout.message_list_item) {
            @Override
            public void convert(ViewHolder holder, MyMessage myMessage, int position) {
                TextView content = holder.getView(R.id.message_text);
                TextView messageTime = holder.getView(R.id.message_time);
                TextView messageTitle = holder.getView(R.id.message_title);
                content.setText(myMessage.getContent());
                // The creation time is formatted to a date-time string first and then converted
                // for display.
                messageTime.setText(DateTimeUtil.convertYyMmDdHhMmSsToCN(DateTimeUtil.getYyMmDdHhMmSsStr(myMessage.getCreatedTime())));
                messageTitle.setText(myMessage.getTitle());
            }
        };
        messageListView.setAdapter(commonAdapter);
    }
}
