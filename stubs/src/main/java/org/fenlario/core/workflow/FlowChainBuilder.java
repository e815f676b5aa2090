// Stand-in of the cloud management server's FlowChainBuilder: makes flow chains. Not the real server.
package org.fenlario.core.workflow;

public class FlowChainBuilder {
    public static FlowChain newSimpleFlowChain() {
        return new SimpleFlowChain();
    }
}
