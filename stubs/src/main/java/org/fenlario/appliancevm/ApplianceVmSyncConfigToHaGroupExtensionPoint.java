// Stand-in of the cloud management server's hook run when an appliance VM joins an HA group: hand its config to the group, undo that, then clean up after the join. Not the real server.
package org.fenlario.appliancevm;

import org.fenlario.header.core.NoErrorCompletion;

public interface ApplianceVmSyncConfigToHaGroupExtensionPoint {
    /** The VM is already a member of the group haUuid when this runs. */
    void applianceVmSyncConfigToHa(ApplianceVmInventory vm, String haUuid);

    void applianceVmSyncConfigToHaRollback(ApplianceVmInventory vm, String haUuid);

    void applianceVmSyncConfigAfterAddToHaGroup(ApplianceVmInventory vm, String haUuid, NoErrorCompletion completion);
}
