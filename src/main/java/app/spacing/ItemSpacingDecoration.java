/*
 * Adds equal left, right and bottom insets to every RecyclerView item, and a top inset to every
 * item except the one at layout position 0.
 */
package app.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 设置左、右、下间隔
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // 如果是第一项，不添加顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            // With spacing 16, item 0 gets a top of 0 and later items get 16, so adjacent items
            // sit 32 apart (a bottom of 16 plus a top of 16). A view reporting NO_POSITION (-1)
            // takes the top-spacing branch.
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
    }
}
