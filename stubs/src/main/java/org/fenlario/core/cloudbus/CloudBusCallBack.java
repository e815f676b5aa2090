// Stand-in of the cloud management server's CloudBusCallBack: receives the reply to a sent message. Not the real server.
package org.fenlario.core.cloudbus;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

public abstract class CloudBusCallBack extends AbstractCompletion {
    public CloudBusCallBack(AsyncBackup one, AsyncBackup... more) {
        super(one, more);
    }

    public abstract void run(MessageReply reply);
}
