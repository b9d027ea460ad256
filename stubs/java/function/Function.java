// Stand-in for androidx.arch.core.util.Function.
package function;

public interface Function {
    Object apply(Object input);
}
