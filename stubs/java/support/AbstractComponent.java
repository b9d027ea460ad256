// Stand-in for an unidentified library base class (LIBRARY.md §8c) of the empty app.base.ComponentBase* classes,
// which nothing in the app uses.
package support;

public abstract class AbstractComponent {
}
