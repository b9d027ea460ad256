// Stand-in for an unidentified library base class of the empty app.base.ComponentBase* classes,
// which nothing in the app uses.
package support;

public abstract class AbstractComponent {
}
