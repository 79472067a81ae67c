// Stand-in for the SVGA player (com.opensource.svgaplayer, not served): the view that plays an SVGA movie. It keeps
// the movie's timing - frames at the movie's fps, loops, ranges, step/pause/stop, fill mode - and reports it through
// SVGACallback, but draws no sprites (the player's renderer is not here); the ImageView shows its own drawable.
// Written in Java so that callers may use both the property form (loops = 1) and the setter form (setLoops(1)).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward, Clear }

    private boolean animating;
    private int loops;
    private boolean clearsAfterStop;
    private boolean clearsAfterDetached;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;
    private int currentFrame;
    private int startFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() { return animating; }
    public int getLoops() { return loops; }
    public void setLoops(int loops) { this.loops = loops; }
    public boolean getClearsAfterStop() { return clearsAfterStop; }
    public void setClearsAfterStop(boolean clear) { this.clearsAfterStop = clear; }
    public boolean getClearsAfterDetached() { return clearsAfterDetached; }
    public void setClearsAfterDetached(boolean clear) { this.clearsAfterDetached = clear; }
    public FillMode getFillMode() { return fillMode; }
    public void setFillMode(FillMode fillMode) { this.fillMode = fillMode; }
    public SVGACallback getCallback() { return callback; }
    public void setCallback(SVGACallback callback) { this.callback = callback; }
    public int getCurrentFrame() { return currentFrame; }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation(false);
        this.videoItem = videoItem;
        currentFrame = 0;
    }

    public void startAnimation() {
        startAnimation(null, false);
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        stopAnimation(false);
        final SVGAVideoEntity item = videoItem;
        if (item == null || item.getFrames() <= 0) {
            return;
        }
        int frames = item.getFrames();
        int location = range == null ? 0 : range.getLocation();
        int length = range == null ? frames : range.getLength();
        startFrame = Math.max(0, Math.min(frames - 1, location));
        final int endFrame = Math.max(startFrame, Math.min(frames - 1, location + length - 1));
        int fps = item.getFPS() > 0 ? item.getFPS() : 20;
        final int from = reverse ? endFrame : startFrame;
        final int to = reverse ? startFrame : endFrame;
        final ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration((long) ((endFrame - startFrame + 1) * (1000.0 / fps)));
        anim.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        anim.addUpdateListener(a -> {
            currentFrame = (Integer) a.getAnimatedValue();
            if (callback != null) {
                callback.onStep(currentFrame, (currentFrame + 1) / (double) frames);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != animation) {
                    return;
                }
                animating = false;
                animator = null;
                switch (fillMode) {
                    case Backward:
                        currentFrame = startFrame;
                        break;
                    case Forward:
                        currentFrame = to;
                        break;
                    case Clear:
                        clear();
                        break;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }
        });
        animator = anim;
        animating = true;
        anim.start();
    }

    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        SVGAVideoEntity item = videoItem;
        if (item == null) {
            return;
        }
        currentFrame = frame;
        if (andPlay) {
            startAnimation(new SVGARange(frame, item.getFrames() - frame), false);
        }
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGAVideoEntity item = videoItem;
        if (item == null) {
            return;
        }
        int frame = (int) (item.getFrames() * percentage);
        stepToFrame(Math.max(0, Math.min(item.getFrames() - 1, frame)), andPlay);
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        ValueAnimator anim = animator;
        animator = null;
        if (anim != null) {
            anim.cancel();
        }
        animating = false;
        if (clear) {
            clear();
        }
    }

    /**
     * Here clearing only rewinds currentFrame to 0 and redraws the view with whatever drawable it
     * holds, whereas the player's clear blanks the movie frame it displays.
     */
    public void clear() {
        currentFrame = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
