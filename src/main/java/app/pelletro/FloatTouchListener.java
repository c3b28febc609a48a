/*
 * Drives dragging, tapping and edge snapping of the floating ball by reading and writing the
 * FloatWindowManager's shared fields. ACTION_DOWN records the touch origin and the window's
 * starting x and y. ACTION_MOVE offsets the window by the finger's travel, clamped around a
 * display cutout when cutout rects exist, and pushes it with updateViewLayout. ACTION_UP or
 * ACTION_CANCEL hides the delete icon, treats a short movement as a click and animates x to a side
 * edge. Move and up depend on the values stored at down, so the phases share state only through
 * the controller.
 */
package app.pelletro;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * 悬浮球的触摸事件监听器
 */
public final class FloatTouchListener implements View.OnTouchListener {
    /**
     * Shared state holder: drag origin, start position, animator, orientation degrees and window
     * params live here across events.
     */
    public final FloatWindowManager controller;
    /**
     * View whose alpha and translation are reset on down and up; when it is null those resets are
     * skipped.
     */
    public final View view;

    public FloatTouchListener(FloatWindowManager floatWindowManager, View view) {
        this.controller = floatWindowManager;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                controller.cancelAnimations();
                // 记录按下时的触摸坐标
                controller.touchDownX = (int) event.getRawX();
                controller.touchDownY = (int) event.getRawY();
                // 记录当前悬浮球 x, y 值
                WindowManager.LayoutParams params = controller.floatParams;
                controller.currentX = params.x;
                controller.currentY = params.y;
                // 按下前处于半透明（贴边隐藏）状态时记为未展开，并恢复完整显示
                if (this.view != null) {
                    FloatWindowManager controller = this.controller;
                    // The threshold is inclusive: an alpha of exactly 0.5 also counts as not
                    // expanded.
                    if (this.view.getAlpha() <= 0.5f) {
                        controller.expanded = false;
                    } else {
                        controller.expanded = true;
                    }
                    this.view.setAlpha(1f);
                    this.view.setTranslationX(0);
                }

            }
            break;
            case MotionEvent.ACTION_MOVE: {
                FloatWindowManager controller = this.controller;
                // A new task is created and posted on every move event. It goes to the main
                // handler when there is one, otherwise to the activity's UI thread, and is dropped
                // if both are null.
                UpdateDeleteIconTask updateDeleteIconTask = new UpdateDeleteIconTask(this);
                Handler handler = controller.mainHandler;
                if (handler != null) {
                    handler.post(updateDeleteIconTask);
                } else {
                    final Activity context = controller.activity;
                    if (context != null) {
                        context.runOnUiThread(updateDeleteIconTask);
                    }
                }
                // 拖动时
                FloatWindowManager controller1 = this.controller;
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Cutout path: the position is clamped to the screen and kept clear of the cutout.
                // Without cutout data, the else branch moves the ball freely.
                if (controller1.hasNotch && controller1.notchRects != null) {
                    int floatWidth = controller1.floatView.getWidth();
                    // newX and newY are the start position plus the finger's travel since down.
                    // Example: start x 300, down at raw 500, now at raw 560 gives newX 360.
                    int newY = (int) (Math.abs(rawY) - Math.abs(controller1.touchDownY) + controller1.currentY);
                    int newX = (int) (Math.abs(rawX) - Math.abs(controller1.touchDownX) + controller1.currentX);
                    int top = 0;
                    int right = 0;
                    int bottom = 0;
                    int left = 0;
                    // Only the last rect's bounds survive this loop, so the checks below use the
                    // final rect alone. With an empty list all four bounds stay 0.
                    for (Rect rect : (List<Rect>) controller1.notchRects) {
                        left = rect.left;
                        right = rect.right;
                        top = rect.top;
                        bottom = rect.bottom;
                    }
                    // 根据横屏方向记录旋转角度
                    if (controller1.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        controller1.orientationDegrees = 0;
                    } else if (controller1.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        controller1.orientationDegrees = 90;
                    }
                    WindowManager.LayoutParams params = controller1.floatParams;
                    switch (controller1.activity.getRequestedOrientation()) {
                        case 1: // SCREEN_ORIENTATION_PORTRAIT
                        case 7: // SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        case 9: // SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        case 12: { // SCREEN_ORIENTATION_USER_PORTRAIT
                            // 竖屏时以挖孔区域的底边为界
                            for (Rect rect : (List<Rect>) controller1.notchRects) {
                                left = rect.left;
                                right = rect.right;
                                top = rect.bottom;
                            }
                            // These limits run from -screenHeight/2 to screenHeight/2, measuring y
                            // from the vertical centre, inset by half the ball's width at each
                            // end.
                            int screenHeight = controller1.screenHeight;
                            int minY = -screenHeight / 2;
                            int halfWidth = floatWidth / 2;
                            // Example: screenHeight 2400, floatWidth 120 and cutout bottom 100
                            // give minY -1200, halfWidth 60 and cutoutY -1040. The horizontal band
                            // is then left-84 to right-36, since floatWidth/5 is 24.
                            int cutoutY = top + minY + halfWidth;
                            if (newY <= cutoutY && newX >= left - halfWidth - floatWidth / 5
                                    && newX <= right - halfWidth + floatWidth / 5) {
                                // 靠近挖孔区域时停在其下方
                                params.y = cutoutY;
                            } else {
                                // Away from the cutout, y is clamped to minY + halfWidth through
                                // screenHeight/2 - halfWidth. For the numbers above that is -1140
                                // to 1140, with the upper bound checked first.
                                int maxY = screenHeight / 2 - halfWidth;
                                if (newY >= maxY) {
                                    params.y = maxY;
                                } else {
                                    int lowestY = minY + halfWidth;
                                    if (newY <= lowestY) {
                                        params.y = lowestY;
                                    } else {
                                        params.y = newY;
                                    }
                                }
                            }
                            // x is clamped to 0 through screenWidth - floatWidth so the ball stays
                            // within the screen width. Example: width 1080 and ball 120 allow 0 to
                            // 960.
                            int maxX = controller1.screenWidth - floatWidth;
                            if (newX >= maxX) {
                                params.x = maxX;
                            } else if (newX <= 0) {
                                params.x = 0;
                            } else {
                                params.x = newX;
                            }
                            break;
                        }
                        case 0: // SCREEN_ORIENTATION_LANDSCAPE
                        case 6: // SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        case 8: { // SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            int screenHeight = controller1.screenHeight;
                            // Landscape clamps y like portrait but without a cutout stop; the
                            // cutout is checked only against x below.
                            int halfHeight = screenHeight / 2;
                            int halfWidth = floatWidth / 2;
                            int maxY = halfHeight - halfWidth;
                            if (newY >= maxY) {
                                params.y = maxY;
                            } else {
                                int minY = -screenHeight / 2 + halfWidth;
                                if (newY <= minY) {
                                    params.y = minY;
                                } else {
                                    params.y = newY;
                                }
                            }
                            // Rotation 0 or 270 checks the cutout at the left, and 90 checks it at
                            // the right. Any other stored value leaves params.x unchanged for this
                            // move.
                            int rotation = controller1.orientationDegrees;
                            if (rotation == 0 || rotation == 270) {
                                // The vertical band compares newY with halfHeight minus the rect's
                                // bottom and top, widened by floatWidth/5 on each side.
                                if (newX <= right + halfWidth
                                        && newY >= halfHeight - bottom - floatWidth / 5
                                        && newY <= halfHeight - top + floatWidth / 5) {
                                    // 靠近左侧挖孔区域时停在其右侧
                                    params.x = right;
                                } else {
                                    int maxX = controller1.screenWidth - floatWidth;
                                    if (newX >= maxX) {
                                        params.x = maxX;
                                    } else if (newX <= 0) {
                                        params.x = 0;
                                    } else {
                                        params.x = newX;
                                    }
                                }
                            } else if (rotation == 90) {
                                // cutoutX keeps the ball a cutout's width plus its own width from
                                // the right edge. Example: screenWidth 2400, cutout 80 wide and
                                // ball 120 give 2200.
                                int cutoutWidth = Math.abs(right - left);
                                int screenWidth = controller1.screenWidth;
                                int cutoutX = screenWidth - cutoutWidth - floatWidth;
                                if (newX >= cutoutX
                                        && newY <= halfHeight - top + floatWidth / 5
                                        && newY >= halfHeight - bottom - floatWidth / 5) {
                                    // 靠近右侧挖孔区域时停在其左侧
                                    params.x = cutoutX;
                                } else {
                                    int maxX = screenWidth - floatWidth;
                                    if (newX >= maxX) {
                                        params.x = maxX;
                                    } else if (newX <= 0) {
                                        params.x = 0;
                                    } else {
                                        params.x = newX;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // Params are updated in every orientation case, but they are pushed to the
                    // window only while isShowing is set.
                    if (controller1.isShowing.get()) {
                        controller1.windowManager.updateViewLayout(controller1.floatView, controller1.floatParams);
                    }
                } else {
                    WindowManager.LayoutParams params = controller1.floatParams;
                    // Without cutout data, the flags are overwritten with this fixed set on every
                    // move, replacing any earlier flags. x and y then follow the finger with no
                    // clamping.
                    params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.x = (int) (rawX - controller1.touchDownX + controller1.currentX);
                    params.y = (int) (rawY - controller1.touchDownY + controller1.currentY);
                    if (controller1.isShowing.get()) {
                        controller1.windowManager.updateViewLayout(controller1.floatView, controller1.floatParams);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                FloatWindowManager controller3 = this.controller;
                // Hiding the delete icon is dispatched like the move update: the main handler
                // first, the activity's UI thread otherwise.
                HideDeleteIconTask hideDeleteIconTask1 = new HideDeleteIconTask(this);
                Handler handler3 = controller3.mainHandler;
                if (handler3 != null) {
                    handler3.post(hideDeleteIconTask1);
                } else {
                    final Activity context = controller3.activity;
                    if (context != null) {
                        context.runOnUiThread(hideDeleteIconTask1);
                    }
                }
                FloatWindowManager controller4 = this.controller;
                WindowManager.LayoutParams params = controller4.floatParams;
                // The release position becomes the starting point read by the next drag.
                controller4.currentX = params.x;
                controller4.currentY = params.y;
                if (this.view != null) {
                    this.view.setAlpha(1f);
                    this.view.setTranslationX(0);
                }
                FloatWindowManager controller5 = this.controller;

                float startX = event.getRawX();
                float startY = event.getRawY();
                // 移动距离小于阈值时视为点击
                if (Math.abs(startX - controller5.touchDownX) < controller5.touchSlop
                        && Math.abs(startY - controller5.touchDownY) < controller5.touchSlop) {
                    controller5.floatView.performClick();
                }
                // 计算吸附目标位置
                int ballWidth = controller5.floatView.getWidth();
                // midX is the x at which the ball sits centred. Example: screenWidth 1080 and ball
                // 120 give 480, so without cutout data an x of 480 or more snaps to 960 and
                // anything less snaps to 0.
                int midX = (controller5.screenWidth - ballWidth) >>> 1;
                List<Rect> rects = null;
                int snapX = 0;
                // The assignment inside the condition reads notchRects once into rects, which the
                // loop then walks.
                if (controller5.hasNotch && (rects = controller5.notchRects) != null) {
                    int x1 = 0;
                    int top1 = 0;
                    int bottom1 = 0;
                    int x2 = 0;
                    // As in ACTION_MOVE, only the last rect's edges are kept.
                    for (Rect rect : rects) {
                        x1 = rect.left;
                        x2 = rect.right;
                        top1 = rect.top;
                        bottom1 = rect.bottom;
                    }
                    // Orientations not listed here, and rotations other than 0, 90 and
                    // 270, leave snapX at 0, the left edge. Portrait snaps right only when
                    // strictly past the midpoint, while the no-cutout branch also snaps right at
                    // exactly the midpoint.
                    switch (controller5.activity.getRequestedOrientation()) {
                        case 0: // SCREEN_ORIENTATION_LANDSCAPE
                            // Fixed landscape always uses the left-cutout helper with the rect's
                            // right edge. Reverse landscape below always uses the right-cutout
                            // helper with the left edge.
                            snapX = controller5.snapXWithLeftCutout(bottom1, top1, x2, midX, ballWidth);
                            break;
                        case 1: // SCREEN_ORIENTATION_PORTRAIT
                        case 7: // SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        case 9: // SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        case 12: // SCREEN_ORIENTATION_USER_PORTRAIT
                            if (controller5.floatParams.x > midX) {
                                snapX = controller5.screenWidth - ballWidth;
                            }
                            break;
                        case 6: // SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            // Sensor landscape picks a side from orientationDegrees, which this
                            // listener sets only during ACTION_MOVE, so a tap with no drag uses
                            // the value stored earlier.
                            switch (controller5.orientationDegrees) {
                                case 0:
                                case 270:
                                    snapX = controller5.snapXWithLeftCutout(bottom1, top1, x2, midX, ballWidth);
                                    break;
                                case 90:
                                    snapX = controller5.snapXWithRightCutout(bottom1, top1, x1, midX, ballWidth);
                                    break;
                            }
                            break;
                        case 8: // SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            snapX = controller5.snapXWithRightCutout(bottom1, top1, x1, midX, ballWidth);
                            break;
                    }
                } else if (controller5.floatParams.x >= midX) {
                    snapX = controller5.screenWidth - ballWidth;
                }
                ValueAnimator animator = controller5.animator;
                // The animator is built once, with its two listeners and a 200 ms duration. Later
                // releases only reset its start and end values, so this code never adds the
                // listeners twice.
                if (animator == null) {
                    controller5.animator = ValueAnimator.ofInt(controller5.floatParams.x, snapX);
                    controller5.animator.addUpdateListener(new FloatPositionSaver(controller5));
                    controller5.animator.addListener(new FloatSnapEndListener(controller5));
                    controller5.animator.setDuration(200);
                } else {
                    animator.setIntValues(controller5.floatParams.x, snapX);
                }
                // Each frame runs FloatPositionSaver, which moves and saves x; the end listener
                // then starts the edge snap timer.
                controller5.animator.start();
        }
        return true;
    }
}
