// Stand-in of the cloud management server's policy-route sync command: the whole policy-route config of one router, sent to its agent as JSON. Not the real server.
package org.fenlario.network.service.virtualrouter.policyroute;

import java.util.ArrayList;
import java.util.List;

public class PolicyRouteSyncCmd {
    public static class RuleTO {
        public int ruleNumber;
        public Integer tableNumber;
        public String sourceIp;
        public String destIp;
        public String sourcePort;
        public String destPort;
        public String protocol;
        public String state;
    }

    public static class RuleSetTO {
        public String uuid;
        /** The name the router knows the set by (vyosName). */
        public String name;
        public boolean system;
        public List<RuleTO> rules = new ArrayList<>();
    }

    public static class RouteTO {
        public String destinationCidr;
        public String nextHopIp;
        public int distance;
    }

    public static class TableTO {
        public String uuid;
        public int tableNumber;
        public boolean system;
        public List<RouteTO> routes = new ArrayList<>();
    }

    /** A rule set applied to the router nic on an L3 network. */
    public static class RefTO {
        public String ruleSetName;
        public String l3NetworkUuid;
        public String mac;
        public String ip;
    }

    public List<RuleSetTO> ruleSets = new ArrayList<>();
    public List<TableTO> tables = new ArrayList<>();
    public List<RefTO> refs = new ArrayList<>();
}
