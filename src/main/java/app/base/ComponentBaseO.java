/*
 * Declares an abstract subclass of AbstractComponent with an empty body.
 */
package app.base;

import support.AbstractComponent;

public abstract class ComponentBaseO extends AbstractComponent {
}
