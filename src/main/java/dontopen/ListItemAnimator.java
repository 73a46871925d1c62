package dontopen;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the rows of the installed apps list.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
