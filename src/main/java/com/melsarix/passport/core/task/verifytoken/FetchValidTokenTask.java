/*
 * Implements the token-verification task interface with empty methods, so setting params, listener
 * or tag, enqueueing and cancelling all do nothing, and no listener is ever called.
 */
package com.melsarix.passport.core.task.verifytoken;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.TokenVerifyModel;

public class FetchValidTokenTask implements IPassportTask<TokenVerifyModel.Request, TokenVerifyModel.Result> {
    @Override
    public void setRequestParams(TokenVerifyModel.Request params) {

    }

    @Override
    public void setResponseListener(IPassportTaskListener<TokenVerifyModel.Result> listener) {

    }

    @Override
    public void setTag(String tag) {

    }

    @Override
    public void enqueue(long timeout) {

    }

    @Override
    public void cancel() {

    }
}
