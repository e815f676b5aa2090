// Stand-in of the cloud management server's APISyncCallMessage: an API message answered by an APIReply, not an event. Not the real server.
package org.fenlario.header.message;

public abstract class APISyncCallMessage extends APIMessage {
}
