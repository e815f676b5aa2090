// Stand-in of the cloud management server's appliance VM HA role: NoHa outside an HA group, Master or Backup inside one. Not the real server.
package org.fenlario.appliancevm;

public enum ApplianceVmHaStatus {
    NoHa,
    Master,
    Backup
}
