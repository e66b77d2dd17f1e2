package com.melsarix.lib.exception;

import com.melsarix.mutually.service.QSCResponse;

/**
 * A server answer whose meta code is not 0; the message is the server's meta.msg.
 */
public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(QSCResponse response) {
        super(response != null && response.meta != null ? response.meta.msg : null);
        this.code = response != null && response.meta != null ? response.meta.code : -1;
    }
}
