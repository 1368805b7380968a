package ch.cern.wired.application;

/**
 * The application that the library parts are used from. Wired is one.
 *
 * @context Application
 * @keywords application
 */
public interface Application {
}
