// Stand-in of the cloud management server's Service: a Component the bus delivers messages to by id. Not the real server.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service extends Component {
    String getId();

    void handleMessage(Message msg);
}
