/*
 * Tile action callbacks; the shown click listeners always pass position 0.
 */
package theme.picker2;

public interface ItemActionListener {
    void onRemove(int position);
    void onChoose(int position);
}
