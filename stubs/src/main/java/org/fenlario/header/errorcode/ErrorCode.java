// Stand-in of the cloud management server's ErrorCode: a code, a description, details and an optional cause. Not the real server.
package org.fenlario.header.errorcode;

public class ErrorCode {
    private String code;
    private String description;
    private String details;
    private ErrorCode cause;

    public ErrorCode() {
    }

    public ErrorCode(String code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public ErrorCode setCause(ErrorCode cause) {
        this.cause = cause;
        return this;
    }

    /** The details of this error and of its causes, one per line. */
    public String getReadableDetails() {
        StringBuilder sb = new StringBuilder(details != null ? details : String.valueOf(description));
        for (ErrorCode c = cause; c != null && c != this; c = c.cause) {
            sb.append(System.lineSeparator()).append("caused by: ")
                    .append(c.details != null ? c.details : c.description);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return String.format("ErrorCode[code: %s, description: %s, details: %s%s]", code, description, details,
                cause == null ? "" : ", cause: " + cause);
    }
}
