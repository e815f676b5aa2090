// Stand-in of the cloud management server's ErrorCodeList: an ErrorCode gathering several errors. Not the real server.
package org.fenlario.header.errorcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorCodeList extends ErrorCode {
    private List<ErrorCode> causes = Collections.synchronizedList(new ArrayList<>());

    /** A live, thread-safe list: callers add to it directly. */
    public List<ErrorCode> getCauses() {
        return causes;
    }

    @Override
    public String toString() {
        return String.format("ErrorCodeList%s", causes);
    }
}
