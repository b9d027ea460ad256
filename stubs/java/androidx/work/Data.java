// Stand-in for androidx.work.Data: a worker's key-value input or output (EMPTY = no values, the only one used).
package androidx.work;

public final class Data {
    public static final Data EMPTY = new Data();

    private Data() {
    }
}
