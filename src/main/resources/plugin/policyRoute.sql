-- Schema addition of the policy-route plug-in, run on the server's database after its tables are made.
-- A table's route entries go with the table (@ForeignKey on PolicyRouteTableRouteEntryVO.tableUuid).
ALTER TABLE PolicyRouteTableRouteEntryVO ADD CONSTRAINT fkPolicyRouteTableRouteEntryVOPolicyRouteTableVO
    FOREIGN KEY (tableUuid) REFERENCES PolicyRouteTableVO (uuid) ON DELETE CASCADE;
-- A rule set's router refs go with the rule set (@ForeignKey on PolicyRouteRuleSetVRouterRefVO.ruleSetUuid).
ALTER TABLE PolicyRouteRuleSetVRouterRefVO ADD CONSTRAINT fkPolicyRouteRuleSetVRouterRefVOPolicyRouteRuleSetVO
    FOREIGN KEY (ruleSetUuid) REFERENCES PolicyRouteRuleSetVO (uuid) ON DELETE CASCADE;
-- A table's rules go with the table (@ForeignKey on PolicyRouteRuleVO.tableUuid).
ALTER TABLE PolicyRouteRuleVO ADD CONSTRAINT fkPolicyRouteRuleVOPolicyRouteTableVO
    FOREIGN KEY (tableUuid) REFERENCES PolicyRouteTableVO (uuid) ON DELETE CASCADE;
