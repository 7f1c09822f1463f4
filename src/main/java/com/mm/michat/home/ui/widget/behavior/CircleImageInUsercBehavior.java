/*
 * Shrinks the round avatar as it rises toward the toolbar. The avatar depends on the
 * DisInterceptNestedScrollView, and on each change the behavior scales it by the share of its
 * starting height above the toolbar that it still has. Rest values are captured lazily on the
 * first change.
 */
package com.mm.michat.home.ui.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.ui.widget.DisInterceptNestedScrollView;


public class CircleImageInUsercBehavior extends CoordinatorLayout.Behavior<CircleImageView>{
    private final String TOOLBAR_TAG = "toolbar";
    private int toolbarHeight;
    private float initialY;
    private float initialX;
    private float dependencyY;
    private int circleHeight;

    public CircleImageInUsercBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CircleImageView child, View dependency) {
        return dependency instanceof DisInterceptNestedScrollView;
    }

    /**
     * Last scale applied; an update with the same value is skipped.
     */
    float lastScale = 0;
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CircleImageView child, View dependency) {
        captureDimensions(parent, child, dependency);
        if (child.getY()<=0){
            return false;
        }else {
            // With initialY 500, toolbarHeight 100 and a current y of 300, the scale is (300 -
            // 100) / (500 - 100) = 0.5. Above the toolbar's bottom the scale is clamped to 0, and
            // a scale above 1 (below the start) is not applied.
            float scale = (child.getY() - toolbarHeight) / (initialY - toolbarHeight);
            if (scale<0){
                scale = 0;
            }
            if (lastScale!=scale&&!(scale>1)) {
                lastScale = scale;
                ViewCompat.setScaleX(child,scale);
                ViewCompat.setScaleY(child,scale);
            }else {
                // scale unchanged or larger than 1
                return true;
            }
        }

        return false;
    }

    private void captureDimensions(CoordinatorLayout parent, CircleImageView child, View dependency) {
        // Zero doubles as "not captured", so a value that really is 0 is read again on the next
        // call. A view tagged "toolbar" must be in the parent, because its height is read through
        // a cast.
        if (initialY == 0) {
            initialY = child.getY();
        }
        if (dependencyY == 0) {
            dependencyY = dependency.getY();
        }
        if (initialX == 0) {
            initialX = child.getX();
        }
        if (circleHeight == 0) {
            circleHeight = child.getHeight();
        }
        if (toolbarHeight == 0) {
            toolbarHeight = ((Toolbar) parent.findViewWithTag(TOOLBAR_TAG)).getHeight();
        }
    }


}
