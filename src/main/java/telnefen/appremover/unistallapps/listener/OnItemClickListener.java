/*
 * Receives the position of a row whose delete icon was tapped.
 */
package telnefen.appremover.unistallapps.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
