// Stand-in of the cloud management server's CloudBus: sends messages to services by id, routes their replies, publishes API events. Not the real server.
package org.fenlario.core.cloudbus;

import java.util.function.Consumer;

import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;

public interface CloudBus {
    /** Hands msg to the service named by its service id, on a worker thread; any reply is dropped. */
    void send(Message msg);

    /** As send(msg); the reply (or an error reply when no service takes it) goes to callback, on a worker thread. */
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

    void registerService(Service service);

    /** consumer gets the first event published for apiId, once. */
    void subscribeEvent(String apiId, Consumer<APIEvent> consumer);

    /**
     * Answers msg with err in the form its sender waits for: an APIEvent for an APIMessage, an APIReply
     * for an APISyncCallMessage, a MessageReply for another NeedReplyMessage.
     */
    void replyErrorByMessageType(Message msg, ErrorCode err);

    /** Sends msg and waits for its reply (an error reply after timeoutMillis). */
    MessageReply call(NeedReplyMessage msg, long timeoutMillis);

    /** Sends an API message and waits for its event or its reply, whichever comes; an error event after timeoutMillis. */
    Message callApi(APIMessage msg, long timeoutMillis);
}
