// Stand-in of the cloud management server's APIQueryMessage: a query over an inventory by "name<op>value" conditions. Not the real server.
package org.fenlario.header.query;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.APISyncCallMessage;

public abstract class APIQueryMessage extends APISyncCallMessage {
    /** Conditions such as "uuid=abc", as the messages' __example__ methods write them. */
    private List<String> conditions = new ArrayList<>();
    private Integer limit;
    private Integer start;
    private boolean count;
    private String sortBy;
    private String sortDirection;

    public List<String> getConditions() {
        return conditions;
    }

    public void setConditions(List<String> conditions) {
        this.conditions = conditions;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getStart() {
        return start;
    }

    public boolean isCount() {
        return count;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortDirection() {
        return sortDirection;
    }
}
