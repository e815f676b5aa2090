// Stand-in of the cloud management server's APIDeleteMessage: an API message deleting a resource. Not the real server.
package org.fenlario.header.message;

public abstract class APIDeleteMessage extends APIMessage {
}
