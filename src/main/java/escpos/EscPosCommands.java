/*
 * Holds one shared integer constant, set to zero in a static block.
 */
package escpos;

public abstract class EscPosCommands {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
