// Stand-in of the cloud management server's PassMaskWordsAspect: a task carries the words to mask in logs; there are none here. Not the real server.
package org.fenlario.header;

public class PassMaskWordsAspect {
    private static final PassMaskWordsAspect INSTANCE = new PassMaskWordsAspect();

    public static PassMaskWordsAspect aspectOf() {
        return INSTANCE;
    }

    /** After construction of a task. This stand-in masks no words, so there is nothing to pass on. */
    public void ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(Object obj) {
    }
}
