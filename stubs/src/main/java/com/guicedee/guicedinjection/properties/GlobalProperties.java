package com.guicedee.guicedinjection.properties;

/**
 * A stand-in for the GuicedEE settings reader.
 */
public final class GlobalProperties
{
    private GlobalProperties()
    {
    }

    /**
     * The system property, else the environment variable, else the default.
     */
    public static String getSystemPropertyOrEnvironment(String name, String defaultValue)
    {
        String value = System.getProperty(name);
        if (value == null)
        {
            value = System.getenv(name);
        }
        return value != null ? value : defaultValue;
    }
}
