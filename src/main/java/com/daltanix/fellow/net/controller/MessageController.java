/*
 * Fetches one page of messages with the page size fixed at 20; failures use BaseController's
 * shared toast handling.
 */
package com.daltanix.fellow.net.controller;

import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.MyMessage;

import io.reactivex.functions.Consumer;

public class MessageController extends BaseController {

    public static void requestMyMessageList(int pageNumber, Consumer<ListData<MyMessage>>
            successObservable) {
        composeResult(getApiService().getMessageList(pageNumber, 20), successObservable);
    }
}
