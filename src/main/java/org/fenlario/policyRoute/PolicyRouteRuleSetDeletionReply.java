package org.fenlario.policyRoute;

import org.fenlario.header.message.MessageReply;

/**
 * Reply to a rule-set deletion request; adds no fields beyond MessageReply.
 */
public class PolicyRouteRuleSetDeletionReply extends MessageReply {
}
