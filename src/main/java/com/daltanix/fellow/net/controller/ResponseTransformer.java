/*
 * Turns a stream of ServiceResponse wrappers into a stream of their data. handleResult first maps
 * upstream errors through ErrorResumeFunction, then ResponseFunction checks each response code and
 * emits either the data or an ApiException.
 */
package com.daltanix.fellow.net.controller;

import com.daltanix.fellow.model.base.BaseModel;
import com.daltanix.fellow.net.ServiceResponse;
import com.daltanix.fellow.net.exception.ApiException;
import com.daltanix.fellow.net.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 统一处理返回结果和异常，返回值ServiceResponse，转换为Observable<T>，onNext()时直接接收T<br/>
 * 如果需要获取ServiceResponse的字段,直接使用Observable<ServiceResponse<T>>
 *
 */

public class ResponseTransformer {

    private static final String FIRST_CODE = "2";

    public static <T> ObservableTransformer<ServiceResponse<T>, T> handleResult() {
        return new ObservableTransformer<ServiceResponse<T>, T>() {
            public ObservableSource<T> apply(Observable<ServiceResponse<T>> upstream) {
                // onErrorResumeNext sits before flatMap, so only upstream errors such as transport
                // or parsing failures pass through CustomException. An ApiException raised by
                // ResponseFunction goes straight downstream.
                return upstream.onErrorResumeNext(new ErrorResumeFunction<T>())
                        .flatMap(new ResponseFunction<T>());
            }
        };
    }

    private static class ResponseFunction<T> implements Function<ServiceResponse<T>,
            ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(ServiceResponse<T> tResponse) throws Exception {
            int code = tResponse.getCode();
            String message = tResponse.getMessage();
            T data = tResponse.getData();
            // Success is decided by the first decimal digit: 200 or 2000 pass, while 401000 fails
            // and becomes ApiException(401000, message).
            if (String.valueOf(code).startsWith(FIRST_CODE)){
                // a success without data still emits a placeholder value
                return Observable.just(data==null?(T)new BaseModel():data);
            }else {
                return Observable.error(new ApiException(code, message));
            }
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable,
            ObservableSource<? extends ServiceResponse<T>>> {
        @Override
        public ObservableSource<? extends ServiceResponse<T>> apply(Throwable throwable) throws
                Exception {
            // A NullPointerException from upstream ends the stream with no item and no error, so
            // neither the success consumer nor the error consumer runs.
            if (throwable instanceof NullPointerException){
                return Observable.empty();
            }
            return Observable.error(CustomException.handleException(throwable));
        }
    }
}
