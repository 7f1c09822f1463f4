/*
 * A mutable pair of a drawable resource id and a label, shown by FunctionAdapter as one cell.
 */
package unnamed;

/**
 * One cell of the chat keyboard's function grid: its icon and its name.
 */
public class FunctionItem {
    public int iconRes;
    public String name;

    public FunctionItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
