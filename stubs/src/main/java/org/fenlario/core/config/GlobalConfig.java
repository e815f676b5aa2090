// Stand-in of the cloud management server's GlobalConfig: a named setting of a category; nothing here reads its value. Not the real server.
package org.fenlario.core.config;

public class GlobalConfig {
    public GlobalConfig(String category, String name) {
    }
}
