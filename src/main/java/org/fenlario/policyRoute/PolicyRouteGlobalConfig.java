/*
 * Declares the policyRoute config category and its validated mark.conntrack setting, which is
 * bound to resource config for VM instances and VPC HA groups.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.config.GlobalConfigValidation;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vpc.ha.VpcHaGroupVO;
import org.fenlario.resourceconfig.BindResourceConfig;

@GlobalConfigDefinition
public class PolicyRouteGlobalConfig {
    public static final String CATEGORY = "policyRoute";

    @GlobalConfigValidation
    @BindResourceConfig({VmInstanceVO.class, VpcHaGroupVO.class})
    public static GlobalConfig MARK_CONNTRACK = new GlobalConfig(CATEGORY, "mark.conntrack");
}
