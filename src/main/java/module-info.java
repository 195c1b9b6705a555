/**
 * Exports the config package, opens it and its implementations package to Guice for reflection,
 * and registers a Guice module as a service provider.
 */
@SuppressWarnings({"requires-automatic", "requires-transitive-automatic"})
module za.co.pelbeto.config {
    requires static lombok;
    requires org.apache.logging.log4j;
    requires transitive com.guicedee.guicedinjection;

    exports za.co.pelbeto.config;

    opens  za.co.pelbeto.config.implementations to com.google.guice;
    opens  za.co.pelbeto.config to com.google.guice;

    provides com.guicedee.guicedinjection.interfaces.IGuiceModule
            with za.co.pelbeto.config.implementations.UWEConfigBinder;
}
