package ch.cern.wired.cache;

/**
 * The cache of the application, made once by Wired and handed to the
 * menus and the view desktop.
 *
 * @context Cache
 * @keywords cache
 */
public class Cache {
}
