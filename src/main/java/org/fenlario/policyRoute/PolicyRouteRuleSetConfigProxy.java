/*
 * Keeps the links between policy-route rule sets and virtual routers as
 * PolicyRouteRuleSetVRouterRefVO rows and plugs them into VirtualRouterConfigProxy, which it
 * extends. The protected overrides add, remove and look up those rows directly for routers handled
 * without an HA group. The HA sync methods read a VM's rule sets and hand them to every registered
 * VirtualRouterHaGroupExtensionPoint to attach or detach. After a VM joins an HA group, its own
 * ref rows are deleted through an AsyncSafeAspect-wrapped body, and HA group and master lookups go
 * to VpcHaGroupOperator.
 */
package org.fenlario.policyRoute;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.springframework.beans.factory.aspectj.ConfigurableObject;
import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.appliancevm.ApplianceVmSyncConfigToHaGroupExtensionPoint;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.network.service.VirtualRouterHaGroupExtensionPoint;
import org.fenlario.network.service.virtualrouter.ha.VirtualRouterConfigProxy;
import org.fenlario.vpc.ha.VpcHaGroupOperator;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class PolicyRouteRuleSetConfigProxy extends VirtualRouterConfigProxy
        implements ApplianceVmSyncConfigToHaGroupExtensionPoint, ConfigurableObject {
    /**
     * Static join-point descriptors, filled once by ajc$preClinit: 0 and 2 describe initialization
     * for the constructor's injection checks, 1 describes execution of
     * applianceVmSyncConfigAfterAddToHaGroup.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Must run before any instance is built, since the constructor reads ajc$tjp_0 and
        // ajc$tjp_2.
        ajc$preClinit();
    }

    // Spring @Configurable dependency injection, woven into construction
    public PolicyRouteRuleSetConfigProxy() {
        JoinPoint initJoinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        JoinPoint configurableInitJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // With @Configurable present and the aspect's condition on that annotation true, injection
        // runs before the constructor finishes, so injected fields are usable during construction.
        if (this != null && getClass().isAnnotationPresent(Configurable.class)
                && AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$before$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$1$e854fa65(this);
        }

        // Fallback after-returning injection: taken only when the pre-construction branch above
        // was not, and gated by the aspect's test on the ConfigurableObject initialization join
        // point.
        if ((this == null || !getClass().isAnnotationPresent(Configurable.class)
                || !AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class)))
                && this != null && getClass().isAnnotationPresent(Configurable.class)
                && AbstractDependencyInjectionAspect.ajc$if$6f1(configurableInitJoinPoint)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }

        // Same fallback keyed to this class's own initialization join point.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(initJoinPoint)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    @Override
    public void applianceVmSyncConfigToHa(ApplianceVmInventory vm, String haUuid) {
        // Collects every rule set linked to this VM; an empty list is still passed to each
        // extension.
        List<String> serviceUuids = Q.New(PolicyRouteRuleSetVRouterRefVO.class)
                .select(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid)
                .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, vm.getUuid())
                .listValues();

        List<VirtualRouterHaGroupExtensionPoint> extensionPoints = pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class);
        for (VirtualRouterHaGroupExtensionPoint ext : extensionPoints) {
            // The service type is the simple class name, "PolicyRouteRuleSetVO", which extensions
            // use to tell this service's UUIDs apart.
            ext.attachNetworkServiceToHaRouter(PolicyRouteRuleSetVO.class.getSimpleName(), serviceUuids, vm.getUuid());
        }
    }

    @Override
    public void applianceVmSyncConfigToHaRollback(ApplianceVmInventory vm, String haUuid) {
        // Reads the same rule-set list as applianceVmSyncConfigToHa so the rollback detaches
        // exactly what the sync attached, provided the refs are unchanged in between.
        List<String> serviceUuids = Q.New(PolicyRouteRuleSetVRouterRefVO.class)
                .select(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid)
                .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, vm.getUuid())
                .listValues();

        List<VirtualRouterHaGroupExtensionPoint> extensionPoints = pluginRgty.getExtensionList(VirtualRouterHaGroupExtensionPoint.class);
        for (VirtualRouterHaGroupExtensionPoint ext : extensionPoints) {
            // Mirrors the attach call in applianceVmSyncConfigToHa, undoing it on each extension.
            ext.detachNetworkServiceFromHaRouter(PolicyRouteRuleSetVO.class.getSimpleName(), serviceUuids, vm.getUuid());
        }
    }

    // the body runs through AsyncSafeAspect, see applianceVmSyncConfigAfterAddToHaGroup_aroundBody0
    @Override
    public void applianceVmSyncConfigAfterAddToHaGroup(ApplianceVmInventory vm, String haUuid, NoErrorCompletion completion) {
        // The join point records the three arguments so the advice can see them.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{vm, haUuid, completion});
        // The closure array holds this first, then the arguments, then the join point, the order
        // PolicyRouteRuleSetConfigProxy$AjcClosure1 reads them back.
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteRuleSetConfigProxy$AjcClosure1(new Object[]{this, vm, haUuid, completion, joinPoint}),
                joinPoint);
    }

    @Override
    protected void attachNetworkServiceToNoHaVirtualRouter(String virtualRouterVmUuid, String networkServiceType, List<String> ruleSetUuids) {
        // Builds only the missing links; e.g. with rule sets [a, b] where a is already linked to
        // this router, only a ref for b is created.
        List<PolicyRouteRuleSetVRouterRefVO> refs = new ArrayList<>();
        for (String ruleSetUuid : ruleSetUuids) {
            // One existence query per rule set against stored rows keeps an existing pair from
            // being inserted twice.
            if (!Q.New(PolicyRouteRuleSetVRouterRefVO.class)
                    .eq(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid, ruleSetUuid)
                    .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, virtualRouterVmUuid)
                    .isExists()) {
                PolicyRouteRuleSetVRouterRefVO ref = new PolicyRouteRuleSetVRouterRefVO();
                ref.setRuleSetUuid(ruleSetUuid);
                ref.setvRouterUuid(virtualRouterVmUuid);
                refs.add(ref);
            }
        }

        // Skips the persist call when every link already exists.
        if(!refs.isEmpty()){
            dbf.persistCollection(refs);
        }
    }

    @Override
    protected void detachNetworkServiceFromNoHaVirtualRouter(String virtualRouterVmUuid, String networkServiceType, List<String> ruleSetUuids) {
        // Removes all links between this router and any of the given rule sets in one delete
        // statement; other routers' links stay.
        SQL.New(PolicyRouteRuleSetVRouterRefVO.class).in(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid, ruleSetUuids)
                .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, virtualRouterVmUuid)
                .delete();
    }

    @Override
    protected List<String> getNoHaVirtualRouterUuidsByNetworkService(String ruleSetUuid) {
        // Reverse of getServiceUuidsByNoHaVirtualRouter: all routers that a given rule set is
        // linked to.
        return Q.New(PolicyRouteRuleSetVRouterRefVO.class)
                .eq(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid, ruleSetUuid)
                .select(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid)
                .listValues();
    }

    @Override
    protected List<String> getServiceUuidsByNoHaVirtualRouter(String virtualRouterVmUuid) {
        // All rule sets linked to the router, read from the same ref table.
        return Q.New(PolicyRouteRuleSetVRouterRefVO.class)
                .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, virtualRouterVmUuid)
                .select(PolicyRouteRuleSetVRouterRefVO_.ruleSetUuid)
                .listValues();
    }

    @Override
    protected String getHaUuidOfVpcRouter(String vrUuid) {
        // HA group lookup is delegated unchanged to VpcHaGroupOperator.
        return VpcHaGroupOperator.getVpcHaGroupUuid(vrUuid);
    }

    @Override
    protected String getMasterVrUuid(String haUuid) {
        // Master router lookup is delegated unchanged to VpcHaGroupOperator.
        return VpcHaGroupOperator.getMasterUuidByVpcHaRouterUuid(haUuid);
    }

    static final void applianceVmSyncConfigAfterAddToHaGroup_aroundBody0(PolicyRouteRuleSetConfigProxy ajc$this,
            ApplianceVmInventory vm, String haUuid, NoErrorCompletion completion, JoinPoint joinPoint) {
        // Drops every rule-set link of this VM, whatever the rule set; haUuid is not consulted.
        SQL.New(PolicyRouteRuleSetVRouterRefVO.class)
                .eq(PolicyRouteRuleSetVRouterRefVO_.vRouterUuid, vm.getUuid())
                .delete();
        // Signals completion only after the delete returns; if the delete throws, done is not
        // reached here.
        completion.done();
    }

    private static void ajc$preClinit() {
        // Builds the descriptors the constructor and applianceVmSyncConfigAfterAddToHaGroup pass
        // to Factory.makeJP; called from the static initializer.
        Factory factory = new Factory("PolicyRouteRuleSetConfigProxy.java", PolicyRouteRuleSetConfigProxy.class);
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.springframework.beans.factory.aspectj.ConfigurableObject", "", "",
                        ""), 22);
        // The signature lists parameter types and names, colon-separated, plus the void return
        // type, so advice can report the join point by name.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "applianceVmSyncConfigAfterAddToHaGroup",
                        "org.fenlario.policyRoute.PolicyRouteRuleSetConfigProxy",
                        "org.fenlario.appliancevm.ApplianceVmInventory:java.lang.String:org.fenlario.header.core.NoErrorCompletion",
                        "inv:haUuid:completion", "", "void"), 44);
        ajc$tjp_2 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.fenlario.policyRoute.PolicyRouteRuleSetConfigProxy", "", "", ""), 22);
    }
}
