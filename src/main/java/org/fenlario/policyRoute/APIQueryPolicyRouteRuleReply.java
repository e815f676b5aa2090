/*
 * Reply for policy route rule queries, carrying PolicyRouteRuleInventory entries in inventories,
 * the field that allTo names. __example__ fills one rule with addresses, ports, protocol, state,
 * and its owning rule set and table.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryPolicyRouteRuleReply extends APIQueryReply {
	private List<PolicyRouteRuleInventory> inventories;

	public List<PolicyRouteRuleInventory> getInventories() {
		return inventories;
	}

	public void setInventories(List<PolicyRouteRuleInventory> inventories) {
		this.inventories = inventories;
	}

	public static APIQueryPolicyRouteRuleReply __example__() {
		APIQueryPolicyRouteRuleReply reply = new APIQueryPolicyRouteRuleReply();

		PolicyRouteRuleInventory inventory = new PolicyRouteRuleInventory();
		inventory.setDestIp("192.168.1.1");
		inventory.setSourceIp("10.0.0.1");
		inventory.setRuleNumber(1);
		inventory.setUuid(uuid());
        inventory.setProtocol(PolicyRouteRuleProtocol.tcp);
        // ruleSetUuid and tableUuid each come from their own uuid() call, independent of the
        // rule's own uuid.
        inventory.setRuleSetUuid(uuid());
		// Ports are set as strings, here destination "22" and source "80", while ruleNumber is an
		// int.
		inventory.setDestPort("22");
		inventory.setSourcePort("80");
		inventory.setTableUuid(uuid());
		inventory.setState(PolicyRouteRuleState.enable);

		reply.setInventories(Arrays.asList(inventory));
		return reply;
	}
}
