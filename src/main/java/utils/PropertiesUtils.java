/*
 * Reads config.properties from the classpath root into a new Properties object, rethrowing any
 * read failure as an UncheckedIOException so callers need no checked handling.
 */
package utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesUtils {
    // Loads the programs' settings file, config.properties, from the classpath.
    public static Properties getProperties() {
        Properties properties = new Properties();
        try (InputStream in = PropertiesUtils.class.getResourceAsStream("/config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
