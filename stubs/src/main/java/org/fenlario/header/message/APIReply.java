// Stand-in of the cloud management server's APIReply: the reply to a synchronous API call. Not the real server.
package org.fenlario.header.message;

public class APIReply extends MessageReply {
}
