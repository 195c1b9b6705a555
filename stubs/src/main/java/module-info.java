/**
 * A stand-in for the GuicedEE 2 injection module: the injection goes to Google Guice, the JSON to
 * Jackson.
 */
@SuppressWarnings({"requires-automatic", "requires-transitive-automatic"})
module com.guicedee.guicedinjection {
    requires transitive com.google.guice;
    requires transitive com.fasterxml.jackson.databind;
    // Guice reads jakarta.inject, which is a named module and is only resolved when required.
    requires jakarta.inject;

    exports com.guicedee.client;
    exports com.guicedee.guicedinjection;
    exports com.guicedee.guicedinjection.interfaces;
    exports com.guicedee.guicedinjection.properties;

    uses com.guicedee.guicedinjection.interfaces.IGuiceModule;
}
