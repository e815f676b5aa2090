// Stand-in of the cloud management server's NeedReplyMessage: a message whose sender waits for a MessageReply. Not the real server.
package org.fenlario.header.message;

public abstract class NeedReplyMessage extends Message {
}
