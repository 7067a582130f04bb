/*
 * Builds a rotation from startAngle to endAngle, in degrees, either as a property Animator on
 * View.ROTATION or as a RotateAnimation. Both forms turn around a pivot given as fractions of the
 * view's size. The pivot comes from the base class's setPivot, and reset restores zero angles with
 * a centred pivot. The setters return this so calls can be chained before either builder is
 * invoked.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class RotationAnimationHelper extends AnimationHelper<RotationAnimationHelper> {
    public float endAngle;
    public float startAngle;

    public RotationAnimationHelper() {
        super(false, false);
        // Both constructors call reset, so a new helper starts at 0 to 0 degrees around the centre
        // until the angles are set.
        reset();
    }

    public RotationAnimationHelper(boolean tail, boolean xy) {
        super(tail, xy);
        reset();
    }

    public RotationAnimationHelper setEndAngle(float endAngle) {
        this.endAngle = endAngle;
        return this;
    }

    public RotationAnimationHelper setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    @Override
    public Animator createAnimator(boolean tail) {
        // The target is left null; whoever runs the animator must set it, and the listener below
        // only adjusts View targets.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(null, View.ROTATION, new float[]{startAngle, endAngle});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pivot is applied at start, using the view's size at that moment; for example
                // pivotX 0.5 on a 200-pixel-wide view puts the pivot at 100 pixels.
                Object target = ((ObjectAnimator) animation).getTarget();

                if (target instanceof View) {
                    View view = (View) target;
                    float width = view.getWidth();
                    float height = view.getHeight();

                    view.setPivotX(pivotX * width);
                    view.setPivotY(pivotY * height);
                }

            }

        });
        // The base-class configuration is applied after the listener is attached, just before the
        // animator is returned.
        configAnimator(animator);
        return animator;
    }

    @Override
    public Animation createAnimation(boolean tail) {
        // RELATIVE_TO_SELF takes the pivot fractions directly, so no size lookup is needed here.
        RotateAnimation animation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        configAnimation(animation);
        return animation;
    }

    @Override
    public void reset() {
        startAngle = 0;
        endAngle = 0;
        // 0.5 on both axes centres the pivot, matching the default used by both constructors.
        setPivot(0.5f, 0.5f);
    }
}
