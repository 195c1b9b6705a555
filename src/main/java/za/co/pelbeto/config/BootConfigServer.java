/*
 * Program entry point: main reads the HAZELCAST setting, then starts injection through the Guice
 * context, which loads the modules registered as service providers.
 */
package za.co.pelbeto.config;

import com.google.inject.Singleton;
import com.guicedee.guicedinjection.GuiceContext;
import com.guicedee.guicedinjection.properties.GlobalProperties;

import java.io.Serializable;

import lombok.Setter;
import lombok.extern.log4j.Log4j2;

@Singleton
@Log4j2
public class BootConfigServer implements Serializable
{

    /**
     * Lombok's setter on a static field generates a static setApplicationName, so the one value is
     * shared by the whole process.
     */
    @Setter
    public static String applicationName = "PelbeTo";

    private static final long serialVersionUID = 1L;

    public static void main(String args[])
    {
        if (GlobalProperties.getSystemPropertyOrEnvironment("HAZELCAST", "false").equals("true")) {}

        //// config instance
        GuiceContext.instance()
                    .inject();
    }
}
