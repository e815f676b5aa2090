// Stand-in of the cloud management server's ApiMessageInterceptionException: an interceptor's rejection, carrying the error. Not the real server.
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;

public class ApiMessageInterceptionException extends RuntimeException {
    private final ErrorCode error;

    public ApiMessageInterceptionException(ErrorCode error) {
        super(error == null ? null : error.getReadableDetails());
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
