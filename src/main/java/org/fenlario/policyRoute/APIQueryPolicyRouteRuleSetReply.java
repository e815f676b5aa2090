/*
 * Reply for rule set queries, carrying PolicyRouteRuleSetInventory entries in inventories, the
 * field that allTo names. __example__ nests rule data: one rule set holds a rules list with one
 * PolicyRouteRuleInventory.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIQueryPolicyRouteRuleSetReply extends APIQueryReply {
	private List<PolicyRouteRuleSetInventory> inventories;

	public List<PolicyRouteRuleSetInventory> getInventories() {
		return inventories;
	}

	public void setInventories(List<PolicyRouteRuleSetInventory> inventories) {
		this.inventories = inventories;
	}

	public static APIQueryPolicyRouteRuleSetReply __example__() {
		APIQueryPolicyRouteRuleSetReply reply = new APIQueryPolicyRouteRuleSetReply();

		// The sample rule set gets only a name and a description; its uuid and type stay unset.
		PolicyRouteRuleSetInventory inventory = new PolicyRouteRuleSetInventory();
		inventory.setDescription("example-des");
		inventory.setName("name");

		PolicyRouteRuleInventory ruleInventory = new PolicyRouteRuleInventory();
		ruleInventory.setDestIp("192.168.1.1");
		ruleInventory.setSourceIp("10.0.0.1");
		ruleInventory.setRuleNumber(1);
		ruleInventory.setUuid(uuid());
		ruleInventory.setProtocol(PolicyRouteRuleProtocol.tcp);
		// The nested rule's ruleSetUuid is a fresh uuid(), not the enclosing rule set's uuid,
		// which is never set.
		ruleInventory.setRuleSetUuid(uuid());
		ruleInventory.setDestPort("22");
		ruleInventory.setSourcePort("80");
		ruleInventory.setTableUuid(uuid());
		ruleInventory.setState(PolicyRouteRuleState.enable);

		// Rules are attached as a nested list, so one reply entry carries its rules along with it.
		inventory.setRules(Arrays.asList(ruleInventory));
		
		reply.setInventories(Arrays.asList(inventory));
		return reply;
	}
}
