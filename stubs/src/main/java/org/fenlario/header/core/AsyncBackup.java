// Stand-in of the cloud management server's AsyncBackup: something that can take an error when a callback throws. Not the real server.
package org.fenlario.header.core;

public interface AsyncBackup {
}
