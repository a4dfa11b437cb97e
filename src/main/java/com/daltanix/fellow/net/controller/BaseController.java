/*
 * Shared plumbing for the controller subclasses. getApiService fetches the ApiService from the
 * RetrofitManager singleton. The composeResult overloads chain a request through
 * RxSchedulers.io_main() and ResponseTransformer.handleResult() and subscribe to it at once. The
 * shorter overloads fill in defaults, a no-op success consumer and the error method, so every path
 * ends in the three-argument version.
 */
package com.daltanix.fellow.net.controller;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltanix.fellow.RedFishFellowApplication;
import com.daltanix.fellow.net.ApiService;
import com.daltanix.fellow.net.RetrofitManager;
import com.daltanix.fellow.net.RxSchedulers;
import com.daltanix.fellow.net.ServiceResponse;
import com.daltanix.fellow.net.exception.ApiException;
import com.daltanix.fellow.util.RFDialogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class BaseController {


    /**
     * Server codes that error compares with ApiException.getCode(); either one sends the close-app
     * broadcast before the toast.
     */
    private static final int NO_AUTHORIZATION = 401000;
    private static final int TOKEN_INVALID = 403100;

    protected static ApiService getApiService() {
        return RetrofitManager.getInstance().getApiService();
    }

    protected static <T> void composeResult(Observable<ServiceResponse<T>> observable,
                                            Consumer<T> successObservable, Consumer<Throwable>
                                                    errorObservable) {
        // The Disposable returned by subscribe is not kept, so the request cannot be cancelled
        // from here once started.
        observable.compose(RxSchedulers.io_main()).compose(ResponseTransformer.handleResult
                ()).subscribe(successObservable, errorObservable);
    }

    protected static <T> void composeResult(Observable<ServiceResponse<T>> observable, Consumer<T>
            successObservable) {
        composeResult(observable, successObservable, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                error(throwable);
            }
        });
    }

    protected static <T> void composeResult(Observable<ServiceResponse<T>> observable) {
        composeResult(observable, new Consumer<T>() {
            @Override
            public void accept(T t) {
                // do nothing,just to be compatible to it's overloaded method
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                error(throwable);
            }
        });
    }

    /**
     * Only an ApiException is handled; any other throwable is dropped without a message. The toast
     * shows the code followed directly by at most the first 20 characters of the display message,
     * so a 35-character message is cut to characters 0 to 19.
     */
    private static void error(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (NO_AUTHORIZATION == apiException.getCode() || TOKEN_INVALID == apiException.getCode()) {
                Intent intent = new Intent("com.daltanix.club.CLOSE_APP");
                LocalBroadcastManager.getInstance(RedFishFellowApplication.getContext()).sendBroadcast(intent);
            }
            String errorMessage = apiException.getDisplayMessage();
            RFDialogUtil.errorMessageToast("错误码："+apiException.getCode() + (errorMessage.length() > 20 ?
                    errorMessage.substring(0, 20) : errorMessage));
        }
    }
}
