package ch.cern.wired.view;

/**
 * A view, as held by a ViewFrame on the view desktop.
 *
 * @context View
 * @keywords view
 */
public interface View {
}
