// Stand-in of the cloud management server's CloudBus: sends messages to services by id, routes their replies, publishes API events. Not the real server.
package org.fenlario.core.cloudbus;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;

public interface CloudBus {
    /** Hands msg to the service named by its service id, on a worker thread; the reply (or an error reply when no service takes it) goes to callback, on a worker thread. */
    void send(Message msg, CloudBusCallBack callback);

    /** Answers request: the callback its sender gave gets reply. */
    void reply(Message request, MessageReply reply);

    /** Delivers the event to those waiting for its API id. */
    void publish(APIEvent event);

    void makeLocalServiceId(Message msg, String serviceId);

    /** One management node here: this just sets the service id. */
    void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid);

    /** Answers msg with an "unknown message" error. */
    void dealWithUnknownMessage(Message msg);

    /** Sends an API message and waits for its event or its reply, whichever comes; an error event after timeoutMillis. */
    Message callApi(APIMessage msg, long timeoutMillis);
}
