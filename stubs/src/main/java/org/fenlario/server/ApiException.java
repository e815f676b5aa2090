// Stand-in of the cloud management server's API error: an ErrorCode with the HTTP status it is answered with (400 bad call, 500 failed operation). Not the real server.
package org.fenlario.server;

import org.fenlario.header.errorcode.ErrorCode;

public class ApiException extends RuntimeException {
    private final int status;
    private final ErrorCode error;

    public ApiException(int status, ErrorCode error) {
        super(error == null ? null : error.getReadableDetails());
        this.status = status;
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public ErrorCode getError() {
        return error;
    }
}
