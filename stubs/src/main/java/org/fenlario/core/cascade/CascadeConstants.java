// Stand-in of the cloud management server's CascadeConstants: the cascade action codes. Not the real server.
package org.fenlario.core.cascade;

public interface CascadeConstants {
    String DELETION_CHECK_CODE = "deletion.check";
    String DELETION_DELETE_CODE = "deletion.delete";
}
