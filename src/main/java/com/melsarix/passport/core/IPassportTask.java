/*
 * Contract for one queued passport request: set its tag, input and result listener, then enqueue
 * it with a timeout, or cancel it.
 */
package com.melsarix.passport.core;

public interface IPassportTask<I, O> {

    //设置请求参数
    void setRequestParams(I params);

    //设置返回结果监听
    void setResponseListener(IPassportTaskListener<O> listener);

    //设置tag
    void setTag(String tag);

    //加入队列
    void enqueue(long timeout);

    //取消任务
    void cancel();
}
