/*
 * Manages a draggable floating ball and a separate delete target, both added as windows over an
 * activity. A lazily created singleton: init must run once with an Activity context before show or
 * hide. init builds the layout params, restores the saved position from preferences, inflates both
 * views and wires the touch, click, orientation and notch listeners. show posts an
 * AddFloatViewTask to the main thread, and hide removes both views and clears isShowing. The snap
 * helpers pick an x that docks the ball at an edge while keeping it clear of a cutout, and
 * EdgeSnapTimer with animateToEdge later slides it partly off screen and fades it.
 */
package app.pelletro;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alritor.config.XBTConfig;
import com.alritor.dialog.view.NetImageView;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.NotchUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenOrientationUtils;
import com.alritor.utils.ScreenUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.XBTLogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FloatWindowManager {
    /**
     * Created on first use by getInstance.
     */
    public static FloatWindowManager instance;
    public View floatView;
    public View deleteView;
    public ImageView deleteIcon;
    public WindowManager windowManager;
    /**
     * Layout for the ball; it is built once in init and its x and y are rewritten from the saved
     * position on every show.
     */
    public WindowManager.LayoutParams floatParams;
    /**
     * Layout for the delete target: 120 by 120, placed near the top of the screen by init.
     */
    public WindowManager.LayoutParams deleteParams;
    public ValueAnimator animator;
    /**
     * Vertical position the snap helpers compare against the cutout band.
     */
    public int currentY;
    /**
     * Position parsed from preferences by loadSavedPosition; init and show copy it into
     * floatParams.
     */
    public int savedX;
    public int savedY;
    public int screenWidth;
    public int screenHeight;
    public int touchDownX;
    public int touchDownY;
    /**
     * Scaled touch slop from ViewConfiguration, read once in init.
     */
    public int touchSlop;
    /**
     * Latest orientation angle; hide resets it to 0.
     */
    public int orientationDegrees;
    public boolean expanded;
    public boolean isDragging;
    public boolean isLocked;
    public boolean hasNotch;
    public List notchRects;
    /**
     * hide removes the views only while this is true, then sets it false.
     */
    public final AtomicBoolean isShowing;
    public EdgeSnapTimer snapTimer;
    /**
     * Bound to the main looper, so show can post UI work from any thread.
     */
    public final Handler mainHandler;
    public int currentX;
    /**
     * Non-null once init has run; init returns early when it is set, so any later context is
     * ignored.
     */
    public Context context;
    public Activity activity;

    public FloatWindowManager() {
        orientationDegrees = 0;
        expanded = true;
        isDragging = false;
        isLocked = false;
        hasNotch = false;
        notchRects = null;
        isShowing = new AtomicBoolean();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Snap x with the cutout on the left edge: beside the cutout while currentY lies in its band.
    public final int snapXWithLeftCutout(int cutoutBottom, int cutoutTop, int cutoutX, int midX, int ballWidth) {
        int result;
        int y = currentY;
        int centerY = screenHeight / 2;
        // Slack widens the cutout band by a fifth of the ball width on each side.
        int slack = ballWidth / 5;
        // Example: screenHeight 1920, ballWidth 150, cutoutBottom 100 and cutoutTop 50 give a
        // center of 960 and a slack of 30. currentY from 830 to 940 yields cutoutX, and
        // anything else yields 0.
        if (y >= centerY - cutoutBottom - slack) {
            if (y > centerY - cutoutTop + slack) {
                result = 0;
            } else {
                result = cutoutX;
            }
        } else {
            result =  0;
        }

        // An x past midX overrides the Y-based result with screenWidth - ballWidth.
        if (floatParams.x > midX) {
            result = screenWidth - ballWidth;
        }
        return result;
    }

    public final int snapXWithRightCutout(int cutoutBottom, int cutoutTop, int cutoutX, int midX, int ballWidth) {
        int result;
        int y = this.currentY;
        int centerY = this.screenHeight / 2;
        int slack = ballWidth / 5;
        // Same Y band as snapXWithLeftCutout. Inside it the result is cutoutX - ballWidth,
        // and outside it the result is screenWidth - ballWidth.
        if (y >= centerY - cutoutBottom - slack) {
            if (y > centerY - cutoutTop + slack) {
                result = this.screenWidth - ballWidth;
            } else {
                // With cutoutX 1000 and ballWidth 150 this is 850, which keeps the ball's right
                // side at the cutout. Outside the band, with screenWidth 1080, the result is 930.
                result = cutoutX - ballWidth;
            }
        } else {
            result = this.screenWidth - ballWidth;
        }

        // An x at or below midX forces 0, whatever the Y.
        if (this.floatParams.x <= midX) {
            result = 0;
        }

        return result;
    }

    /**
     * Slides the ball sideways over 100 ms by a fraction of its measured width, then
     * FadeOutListener dims it. Only the sign of direction matters. A negative value moves it by
     * minus half the width, so a 150 px ball moves -75. Any other value moves it by two fifths of
     * the width, so the same ball moves 60.
     */
    public static void animateToEdge(FloatWindowManager manager, int direction) {
        long offset = direction < 0
                ? -manager.floatView.getMeasuredWidth() * 2 / 4
                : manager.floatView.getMeasuredWidth() * 2 / 5;
        ObjectAnimator animator = ObjectAnimator.ofFloat(manager.floatView, "translationX", new float[]{0.0F, offset});
        animator.addListener(new FadeOutListener(manager));
        animator.setDuration(100L);
        animator.start();
    }

    /**
     * Runs its setup only once, because a second call finds context already set and returns. The
     * context is cast to Activity without a check, so any other Context throws ClassCastException.
     */
    public final void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context;
        Activity activity = (Activity)context;
        this.activity = activity;

        // The params survive across calls, so the 150 by 150 size and the flags are set only when
        // they are first created.
        if (this.floatParams == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.RGBA_8888;
            params.width = 150;
            params.height = 150;
            params.x = 0;
            params.y = 0;
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.floatParams = params;
        }

        WindowManager.LayoutParams deleteParams;
        if (this.deleteParams == null) {
            deleteParams = new WindowManager.LayoutParams();
            deleteParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            deleteParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            deleteParams.format = PixelFormat.RGBA_8888;
            deleteParams.width = 120;
            deleteParams.height = 120;
            deleteParams.x = 0;
            deleteParams.y = 0;
            deleteParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.deleteParams = deleteParams;
        }

        deleteParams = this.deleteParams;
        // Offsets are measured from the left, vertically centred gravity. On a 1080 by 1920 screen
        // x is 480 and y is -900, which puts the target 60 px below the top.
        deleteParams.x = ScreenUtil.getScreenWidth(this.context) / 2 - 60;
        deleteParams.y = -ScreenUtil.getScreenHeight(this.context) / 2 + 60;
        WindowManager.LayoutParams floatParams = this.floatParams;
        // Replaces the window type chosen when the params were built.
        floatParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        // Copies the stored position into the ball's params before any view exists.
        this.loadSavedPosition();
        floatParams = this.floatParams;
        floatParams.x = this.savedX;
        floatParams.y = this.savedY;
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        this.screenHeight = ScreenUtil.getScreenHeight(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Notch results go to FloatWindowNotchListener, which holds this manager.
        NotchUtils.getInstance().checkIsHasNotch(this.context, new FloatWindowNotchListener(this));
        this.windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        // Layouts and view ids are looked up by resource name at runtime through ResourcesUtil.
        int layoutId = ResourcesUtil.getLayoutId(this.context, "xbt_delete_float_window");
        this.deleteView = LayoutInflater.from(this.context).inflate(layoutId, null);
        int viewId = ResourcesUtil.getViewID(this.context, "iv_delete_view");
        this.deleteIcon = (ImageView)this.deleteView.findViewById(viewId);
        layoutId = ResourcesUtil.getLayoutId(this.context, "xbt_float_window");
        this.floatView = LayoutInflater.from(this.context).inflate(layoutId, null);
        viewId = ResourcesUtil.getViewID(this.context, "iv_floatview");
        NetImageView iconView = (NetImageView)this.floatView.findViewById(viewId);
        String floatIconUrl = XBTConfig.url_float_icon;
        // Only a non-empty configured URL replaces the icon; otherwise the image from the layout
        // stays.
        if (floatIconUrl != null && !floatIconUrl.equals("")) {
            XBTLogUtil.d("FloatView. onTouchListener, url_float_icon: " + XBTConfig.url_float_icon);
            iconView.setImageUrl(XBTConfig.url_float_icon);
        }

        View floatView = this.floatView;
        // The touch listener receives the same view it is attached to.
        floatView.setOnTouchListener(new FloatTouchListener(this, floatView));
        this.floatView.setOnClickListener(new FloatViewClickListener(this));
        ScreenOrientationUtils.getInstance(this.context).setOnOrientationChangedListener(new OrientationChangeListener(this));
        // Orientation tracking starts here, and hide turns it off again.
        ScreenOrientationUtils.getInstance(this.context).enable();
    }

    // The saved position is stored as "x|y".
    public final void loadSavedPosition() {
        try {
            Activity gameActivity = XBTSdk.getInstance().getActivity();
            String saved = SharePreferencesHelper.getInstance().getCommonPreferences(gameActivity, 0, "data", "dcgamefloatview", "");
            // Both values are reset to 0 first, so an empty preference puts the ball at x 0,
            // vertically centred by the gravity.
            this.savedX = 0;
            this.savedY = 0;
            if (!saved.equals("")) {
                String[] parts = saved.split("\\|");

                try {
                    this.savedX = Integer.parseInt(parts[0]);
                    // "120|300" gives 120 and 300. A value with no "|" sets savedX, then parts[1]
                    // throws an index exception that the outer catch handles, so savedY stays 0.
                    this.savedY = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    // When a part is not numeric, falls back to the notch inset and half the
                    // screen height.
                    this.savedX = NotchUtils.getInstance().getNotchHeight();
                    this.savedY = this.screenHeight / 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized(FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }

        return instance;
    }

    /**
     * Stops the value animator and the edge-snap timer when each exists; hide calls this before it
     * removes the views.
     */
    public final void cancelAnimations() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }

        EdgeSnapTimer timer = this.snapTimer;
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Does nothing while isLocked. Otherwise it reloads the saved position on every call, and adds
     * the ball on the main thread only when FloatGate.check(1) returns 0.
     */
    public final void show() {
        if (!this.isLocked) {
            this.loadSavedPosition();
            WindowManager.LayoutParams params = this.floatParams;
            params.x = this.savedX;
            params.y = this.savedY;
            if (FloatGate.check(1) == 0) {
                AddFloatViewTask task = new AddFloatViewTask(this);
                Handler handler = this.mainHandler;
                if (handler != null) {
                    handler.post(task);
                } else {
                    Activity activity = this.activity;
                    if (activity != null) {
                        activity.runOnUiThread(task);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until init has run. It resets the orientation and stops orientation tracking,
     * and only while isShowing is it cancels animations and removes both views.
     */
    public final void hide() {
        if (this.context != null) {
            this.orientationDegrees = 0;
            ScreenOrientationUtils.getInstance(this.context).disable();
            if (this.isShowing.get()) {
                this.cancelAnimations();
                WindowManager windowManager = this.windowManager;
                if (windowManager != null) {
                    // The delete view is removed first, then the ball.
                    windowManager.removeView(this.deleteView);
                    windowManager.removeView(this.floatView);
                }

                this.isShowing.set(false);
            }
        }
    }
}
