/*
 * Click callback for a row inside a nested list, carrying the item, a tag, the outer row position
 * and the inner position.
 */
package in.zenvalia.interfaces;

public interface OnRecyclerItemClickMultiPosition<T> {

    void onInnerRowClick(T object, String tag, int outerLoopPosition, int position);
}
