/*
 * Unchecked exception that keeps the server BaseResponse alongside the message, so handlers can
 * read response details through getResponse.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.model.base.BaseResponse;

public class PassportServiceException extends RuntimeException {

    private BaseResponse response;

    public PassportServiceException(String detailMessage, BaseResponse response) {
        super(detailMessage);
        this.response = response;
    }

    public BaseResponse getResponse() {
        return response;
    }

}
