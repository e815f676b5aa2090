// Stand-in of the cloud management server's GlobalConfig: a named setting of a category, held in memory. Not the real server.
package org.fenlario.core.config;

public class GlobalConfig {
    private final String category;
    private final String name;
    private volatile String value;

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    /** The current value, or null when none was set. */
    public String value() {
        return value;
    }

    /** The current value as Boolean, Integer, Long or String; null when none was set. */
    @SuppressWarnings("unchecked")
    public <T> T value(Class<T> clz) {
        if (value == null) {
            return null;
        }
        if (clz == Boolean.class) {
            return (T) Boolean.valueOf(value);
        } else if (clz == Integer.class) {
            return (T) Integer.valueOf(value);
        } else if (clz == Long.class) {
            return (T) Long.valueOf(value);
        }
        return clz.cast(value);
    }

    public void updateValue(Object value) {
        this.value = value == null ? null : value.toString();
    }

    public String getCanonicalName() {
        return category + "." + name;
    }
}
