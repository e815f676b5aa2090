// Stand-in of the cloud management server's APIEvent: the published result of an API message, keyed by its id. Not the real server.
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

public class APIEvent extends Message {
    private String apiId;
    private boolean success = true;
    private ErrorCode error;

    public APIEvent() {
    }

    public APIEvent(String apiId) {
        this.apiId = apiId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public boolean isSuccess() {
        return success;
    }

    public ErrorCode getError() {
        return error;
    }

    /** A non-null error makes the event a failure. */
    public void setError(ErrorCode error) {
        this.error = error;
        this.success = error == null;
    }
}
