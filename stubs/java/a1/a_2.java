// Stand-in for androidx.core.util.Consumer (a = accept).
package a1;

public interface a_2 {
    void accept(Object value);
}
