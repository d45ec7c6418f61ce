/*
 * Prunes, in place, face rects that overlap one another heavily. Two rects conflict when their
 * intersection is at least half the area of either one, and of the pair the narrower one is
 * removed. One overload first removes whichever rect has the given model_index, provided the other
 * does not. A queue holds every rect still to be checked; each polled rect is compared with the
 * current list until either it is removed or it has survived every comparison.
 */
package com.weltarix.processor;

import android.util.Log;

import com.weltarix.processor.NativeFaceDetector.MMRect;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class MMRectFilter {
    
    /**
     * Each removal changes both the list and the queue, so a rect removed as the loser is never
     * polled or compared again.
     */
    public static void filterIntersect(List<MMRect> rects, int index){
        Queue<MMRect> mLinkedList = new LinkedList<MMRect>();
        mLinkedList.addAll(rects);
        // The queue holds rects still to be checked. Each polled rect is compared with every
        // remaining rect until it is removed itself.
        while(mLinkedList.size() > 0){
            MMRect mRectT = mLinkedList.poll();
            for(int counter = 0; counter < rects.size(); counter++){
                MMRect mRectA = rects.get(counter);
                // Compares by reference, so a rect skips only itself.
                if(mRectT == mRectA){
                    continue;
                }
                int index_remove = WhichOneToRemoved(mRectT, mRectA, index);
                if(index_remove == 0){//do nothing for no intersection
                    
                }else if(index_remove == -1){//remove mRectT
                    rects.remove(mRectT);
                    // The polled rect is gone, so comparing it further is pointless.
                    break;
                }else if(index_remove == 1){//remove mRectA
                    //also drop it from the pending queue
                    mLinkedList.remove(mRectA);
                    rects.remove(mRectA);
                    // The removal shifted the next element into this index, and stepping back
                    // keeps it from being skipped.
                    counter--;
                }
            }
        }
    }
    
    public static void filterIntersect(List<MMRect> rects){
        Queue<MMRect> mLinkedList = new LinkedList<MMRect>();
        mLinkedList.addAll(rects);
        while(mLinkedList.size() > 0){
            MMRect mRectT = mLinkedList.poll();
            for(int counter = 0; counter < rects.size(); counter++){
                MMRect mRectA = rects.get(counter);
                if(mRectT == mRectA){
                    continue;
                }
                int index_remove = WhichOneToRemoved(mRectT, mRectA);
                if(index_remove == 0){//do nothing for no intersection
                    
                }else if(index_remove == -1){//remove mRectT
                    rects.remove(mRectT);
                    break;
                }else if(index_remove == 1){//remove mRectA
                    //also drop it from the pending queue
                    mLinkedList.remove(mRectA);
                    rects.remove(mRectA);
                    counter--;
                }
            }
        }
    }
    
    /**
     * Returns 0 to keep both, -1 to remove mmRect, or 1 to remove mmRect2. Rects that only touch
     * at an edge count as not intersecting. For example, A spans 0..100 by 0..100 (half area 5000)
     * and B spans 40..140 by 0..100: the intersection is 6000, so they conflict.
     */
    private static int WhichOneToRemoved(MMRect mmRect, MMRect mmRect2, int index) {
        int maxTop = Math.max(mmRect.top, mmRect2.top);
        int minBottom = Math.min(mmRect.bottom, mmRect2.bottom);
        int maxLeft = Math.max(mmRect.left, mmRect2.left);
        int minRight = Math.min(mmRect.right, mmRect2.right);
        //check intersect or not
        if(maxTop < minBottom && maxLeft < minRight){
            //has intersect
            int area_intersect = (minBottom - maxTop) * (minRight - maxLeft);
            // Half areas use integer division, and the pair is kept only if the overlap is below
            // both halves.
            int area_rect1 = getArea(mmRect) / 2;
            int area_rect2 = getArea(mmRect2) / 2;
            if(area_intersect < area_rect1 && area_intersect < area_rect2){
                return 0;
            }
        }else{
            return 0;
        }
        
        int rect1_width = mmRect.right - mmRect.left;
        int rect2_width = mmRect2.right - mmRect2.left;
        // When exactly one rect has model_index equal to index, that rect is removed regardless of
        // size; when both or neither do, width decides.
        if(mmRect.model_index == index
                && mmRect2.model_index != index){
            Log.d("MMRectFilter", "filter MMRect index:" + index);
            //remove mmRect whose model index is index
            return -1;
        }else if(mmRect.model_index != index
                && mmRect2.model_index == index){
            Log.d("MMRectFilter", "filter MMRect index:" + index);
            //remove mmRect2, keep mmRect
            return 1;
        }
        Log.i("MMRectFilter", "filter MMRect (" + rect1_width + ", " + rect2_width + ")");
        //remove small object
        return rect1_width > rect2_width ? 1 : -1;
    }
    
    /**
     * Same overlap test as the overload above, but width alone decides which rect is removed.
     */
    private static int WhichOneToRemoved(MMRect mmRect, MMRect mmRect2) {
        int maxTop = Math.max(mmRect.top, mmRect2.top);
        int minBottom = Math.min(mmRect.bottom, mmRect2.bottom);
        int maxLeft = Math.max(mmRect.left, mmRect2.left);
        int minRight = Math.min(mmRect.right, mmRect2.right);
        //check intersect or not
        if(maxTop < minBottom && maxLeft < minRight){
            //has intersect
            int area_intersect = (minBottom - maxTop) * (minRight - maxLeft);
            int area_rect1 = getArea(mmRect) / 2;
            int area_rect2 = getArea(mmRect2) / 2;
            if(area_intersect < area_rect1 && area_intersect < area_rect2){
                return 0;
            }
        }else{
            return 0;
        }
        
        int rect1_width = mmRect.right - mmRect.left;
        int rect2_width = mmRect2.right - mmRect2.left;
        Log.i("MMRectFilter", "filter MMRect (" + rect1_width + ", " + rect2_width + ")");
        //remove small object
        return rect1_width > rect2_width ? 1 : -1;
    }

    private static int getArea(MMRect mRectA) {
        return (mRectA.right - mRectA.left) * (mRectA.bottom - mRectA.top);
    }
}
