/*
 * Records the on-screen bounds of every item in a RecyclerView or ListView in a shared static list
 * indexed by adapter position, so a later caller can look up where item N was drawn.
 * saveViewParams collects the attached children and pads the list with null placeholders for items
 * scrolled off either end. It then replaces the cache with one ViewParams per entry. getViewParams
 * reads that list and clearViewParams empties it, with no synchronization around any of them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;
import java.util.List;

public class ViewParamsCache {

    /**
     * Each saveViewParams call that gets past its early returns replaces this list's whole
     * contents.
     */
    private static final List<ViewParams> viewParams = new ArrayList<>();

    public static void saveViewParams(ViewGroup groupView, int statusBarHeight){
        List<View> viewList = new ArrayList<>();
        int childCount;
        if(groupView instanceof RecyclerView){
           childCount = ((RecyclerView) groupView).getChildCount();
        }else if(groupView instanceof ListView){
            childCount = ((ListView) groupView).getChildCount();
        }else {
            // Any group other than RecyclerView or ListView fails here, before anything is cached.
            throw new IllegalArgumentException(groupView.getClass().getCanonicalName() + StringDecoder.decode("") + RecyclerView.class + StringDecoder.decode("") + ListView.class);
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = groupView.getChildAt(i);
            if (childAt != null) {
                viewList.add(childAt);
            }
        }
        int firstVisibleItem;
        int lastVisibleItem;
        int itemCount;
        if(groupView instanceof RecyclerView){
            // The layout manager is cast to GridLayoutManager. With no layout manager (or, for
            // ListView, no adapter) the method returns and leaves the previous cache untouched.
            GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView) groupView).getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            itemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }else{
            ListView listView = (ListView) groupView;
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }
            itemCount = adapter.getCount();
            firstVisibleItem = listView.getFirstVisiblePosition();
            lastVisibleItem = listView.getLastVisiblePosition();
        }
        // A last position beyond the item count is pulled back to the final index, itemCount - 1.
        if (lastVisibleItem > itemCount) {
            lastVisibleItem = itemCount - 1;
        }

        // 为不可见的item补上空位
        padViewList(viewList, itemCount, firstVisibleItem, lastVisibleItem);

        viewParams.clear();
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            ViewParams params = new ViewParams();
            // Null entries are placeholders for off-screen items and get an all-zero rectangle.
            if (view == null) {
                // 不在屏幕上显示
                params.setLeft(0);
                params.setTop(0);
                params.setWidth(0);
                params.setHeight(0);
            } else {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                params.setLeft(location[0]);
                // Top is shifted up by statusBarHeight so it is measured from below the status
                // bar; for example, a screen y of 300 with a 75-pixel bar stores 225.
                params.setTop(location[1] - statusBarHeight);
                params.setWidth(view.getWidth());
                params.setHeight(view.getHeight());
            }
            viewParams.add(params);
        }
    }


    public static ViewParams getViewParams(int index){
        // Returns null when index is at or beyond the cached size, for example after
        // clearViewParams.
        return viewParams.size() > index ? viewParams.get(index) : null;
    }

    public static void clearViewParams(){
        if(viewParams.size() > 0){
            viewParams.clear();
        }
    }

    /**
     * Example: itemSize 10, firstVisibleItem 2, lastVisibleItem 5 and 4 children give 2 leading
     * nulls, the 4 views, then 10 - 1 - 5 = 4 trailing nulls, for 10 entries matching positions 0
     * to 9.
     */
    private static void padViewList(List<View> viewList, int itemSize
            , int firstVisibleItem, int lastVisibleItem) {
        // 添加不可见在第一项的item
        if (firstVisibleItem > 0) {
            // 当第一项的position大于0时,在位置0处添加firstVisibleItem个空位
            for (int i = firstVisibleItem; i >= 1; i--) {
                viewList.add(0, null);
            }
        }
        // 添加不可见在最后一项的item
        if (lastVisibleItem < itemSize) {
            // 当最后一项的position小于item总数量时,在末尾添加空位
            int lastIndex = itemSize - 1;
            int addCount = lastIndex - lastVisibleItem;
            for (int i = addCount; i >= 1; i--) {
                viewList.add(null);
            }
        }
    }
}
