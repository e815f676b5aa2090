/*
 * Lets the async-backup around advice run the reply callback's body later, taking the callback
 * from args[0] and the reply from captured state index 1.
 */
package org.fenlario.policyRoute;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class EgressWhereComeFromManagerImpl$1$AjcClosure1 extends AroundClosure {
  public EgressWhereComeFromManagerImpl$1$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    EgressWhereComeFromManagerImpl$1.run_aroundBody0((EgressWhereComeFromManagerImpl$1) args[0], (MessageReply) state[1]);
    return null;
  }
}
