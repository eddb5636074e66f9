/*
 * Offers two static helpers for the pen setting UI. The first plays a one-shot frame animation on
 * an ImageView, built from numbered drawable resources, and shows a final drawable once the last
 * frame is reached. The second copies a touch event while replacing its orientation and tilt. In
 * the animation path, frames are looked up by name and added to a private AnimationDrawable
 * subclass, whose selectDrawable override detects the last frame and fires a listener.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.samsung.android.spr.drawable.Spr;

class SpenSettingUtil {

    /**
     * Each frame name is the prefix plus a two-digit index, so i = 3 gives prefix + "03" and i =
     * 12 gives prefix + "12". Frames are added from 1 up to nbrOfFrame when isOpen is true, and
     * from nbrOfFrame down to 1 otherwise, so closing plays the same frames in reverse. A null
     * context makes the call do nothing.
     */
    public static void setMorphingAnimation(final ImageView imageView, boolean isOpen,
            final int endResId, String ImagePathPrefix, final int nbrOfFrame,
            int frameDuration, final Context context){
        if(context != null){
            CallbackAnimationDrawable animationDrawable = new CallbackAnimationDrawable();
            if(isOpen) {
                for (int i = 1; i <= nbrOfFrame; i++) {
                    String imagePath = ImagePathPrefix;
                    // The zero pad applies only below 10, so index 100 gives three digits.
                    if (i < 10) {
                        imagePath += "0";
                    }
                    imagePath += Integer.toString(i);

                    int id = context.getResources().getIdentifier(imagePath, "drawable", context.getPackageName());
                    // getIdentifier returns 0 when no drawable has that name, so a missing frame
                    // is skipped and the animation just gets shorter.
                    if(id != 0){
                        Drawable frame = Spr.getDrawable(context.getResources(),id,null);
                        animationDrawable.addFrame(frame, frameDuration);
                    }
                }
            } else {
                for (int i = nbrOfFrame; i >= 1; i--) {
                    String imagePath = ImagePathPrefix;
                    if (i < 10) {
                        imagePath += "0";
                    }
                    imagePath += Integer.toString(i);

                    int id = context.getResources().getIdentifier(imagePath, "drawable", context.getPackageName());
                    if(id != 0){
                        Drawable frame = Spr.getDrawable(context.getResources(),id,null);
                        animationDrawable.addFrame(frame, frameDuration);
                    }
                }
            }
            // When the last frame is shown, the listener replaces the animation background with
            // the endResId drawable, which stays as the resting image.
            animationDrawable.setAnimationFinishListener(new CallbackAnimationDrawable.IAnimationFinishListener() {
                @Override
                public void onAnimationFinished() {
                    Drawable drawable = Spr.getDrawable(context.getResources(),endResId,null);
                    imageView.setBackground(drawable);
                }
            });

            // The drawable is attached to the view before start, and setOneShot(true) makes it
            // play once and stop. The listener's last-frame check depends on this, because a
            // looping run would pass the last index repeatedly.
            imageView.setBackground(animationDrawable);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
        }
    }

    /**
     * Reports through a listener when playback reaches its final frame, since AnimationDrawable
     * itself gives no completion callback.
     */
    private static class CallbackAnimationDrawable extends AnimationDrawable {

        public interface IAnimationFinishListener {
            public void onAnimationFinished();
        }

        private IAnimationFinishListener animationFinishListener;
        /**
         * Stays true once set and is never reset, so the listener fires at most once per instance;
         * each setMorphingAnimation call creates a new instance.
         */
        private boolean finished = false;

        public IAnimationFinishListener getAnimationFinishListener() {
            return animationFinishListener;
        }

        public void setAnimationFinishListener(IAnimationFinishListener animationFinishListener) {
            this.animationFinishListener = animationFinishListener;
        }

        @Override
        public boolean selectDrawable(int idx) {
            boolean ret = super.selectDrawable(idx);
            // With 5 frames the listener fires at idx 4. Because idx 0 is excluded, an animation
            // with one frame (last index 0) or no frames never fires it, and the end drawable is
            // not applied.
            if (idx != 0 && idx == getNumberOfFrames() - 1 && !finished) {
                finished = true;
                if (animationFinishListener != null) {
                    animationFinishListener.onAnimationFinished();
                }
            }
            return ret;
        }
    }

    /**
     * Builds a new single-pointer event from pointer 0 of the given event, keeping its timing,
     * action, meta and button state, device, source and flags, but with the given orientation and
     * tilt axes. The event comes from MotionEvent.obtain, so the caller should recycle it.
     */
    @SuppressLint("Recycle")
    public static MotionEvent createEvent(MotionEvent event, float orientation, float tilt) {
        long downTime = event.getDownTime();               // 이벤트가 처음 발생한 시간을 반환
        long eventTime = event.getEventTime();             // 이벤트가 발생한 시간을 반환
        int metaState = event.getMetaState();              // 이벤트가 발생했을 때 보조키의 상태를 반환
        int buttonState = event.getButtonState();                    // S펜 버튼이 눌려진 상태인지 눌려지지 않은 상태인지의 상태.

        float xPrecision = event.getXPrecision();
        float yPrecision = event.getYPrecision();
        int deviceId = event.getDeviceId();                // 이벤트가 발생한 입력장치의 아이디 값을 반환
        int edgeFlags = event.getEdgeFlags();
        int source = event.getSource();                    // 입력을 입력한 소스를 설정하여 그 근원을 확인할때 사용
        int flags = event.getFlags();

        // Event pointer
        int toolType = event.getToolType(0);

        // Only toolType is copied, so the pointer id keeps the default of a new PointerProperties.
        final MotionEvent.PointerProperties[] pointerProperties = {new MotionEvent.PointerProperties()};
        pointerProperties[0].toolType = toolType;

        // Event pointer coordinate
        final MotionEvent.PointerCoords[] pointerCoords = {new MotionEvent.PointerCoords()};
        // The coords object is new, so axes not set here, such as size or touch major, stay at
        // their defaults instead of being copied.
        pointerCoords[0].setAxisValue(MotionEvent.AXIS_ORIENTATION, orientation);
        pointerCoords[0].setAxisValue(MotionEvent.AXIS_TILT, tilt);
        pointerCoords[0].x = event.getX();
        pointerCoords[0].y = event.getY();
        pointerCoords[0].pressure = event.getPressure();

        // The pointer count of 1 must match the one-element property and coordinate arrays.
        return MotionEvent.obtain(downTime, eventTime, event.getAction(), 1, pointerProperties,
                pointerCoords, metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source, flags);
    }
}
