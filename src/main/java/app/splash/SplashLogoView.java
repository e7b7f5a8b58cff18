/*
 * Draws a full-screen overlay that animates a logo over 2000 ms: a glyph path changes scale and
 * recentres, five letter paths slide in one by one, a dot travels a curve, and brand text and a
 * tagline fade in, before the drawing moves onto an anchor view or fades with the background. The
 * animator is started by SplashExitListener or by the fallbackStart runnable posted from the first
 * drawn frame, which share exitStarted and detached. Every frame derives each position and alpha
 * from the animated value alone. At the end the anchor shows again, the overlay removes itself and
 * onComplete runs.
 */
package app.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import androidx.core.graphics.ColorUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashLogoView extends View {
    /**
     * Cubic-bezier easing curves: EMPHASIZED_DECELERATE drives the change of scale and focus,
     * STANDARD_INTERPOLATOR the dot and every fade and move from 1560 ms, DECELERATE_INTERPOLATOR
     * the letter, brand and tagline entrances.
     */
    public static final PathInterpolator EMPHASIZED_DECELERATE;
    public static final PathInterpolator STANDARD_INTERPOLATOR;
    public static final PathInterpolator DECELERATE_INTERPOLATOR;
    public static final Pattern PATH_TOKEN_PATTERN;
    public final Function0<View> anchorProvider;
    public final int backgroundColor;
    public final String brandName;
    public final Paint brandPaint;
    public final ValueAnimator animator;
    public final Function0<Unit> onComplete;
    /**
     * Both SplashExitListener and fallbackStart check and set this before starting the animator,
     * so through them it starts at most once.
     */
    public boolean exitStarted;
    public final Paint logoPaint;
    public final float density;
    public final Path logoPath;
    public final ArrayList<Path> letterPaths;
    public final String tagline;
    public final Paint taglinePaint;
    public final Runnable fallbackStart;
    /**
     * Only read when onDraw posts the fallback, so a change after that post has no effect on it.
     */
    public long fallbackDelay;
    /**
     * Set in onDetachedFromWindow; it blocks any later start and the removeView in onAnimationEnd.
     */
    public boolean detached;
    /**
     * anchorResolved, anchorView and targetBounds cache the single anchor lookup; targetBounds is
     * in this view's coordinates and stays null when the anchor was unusable.
     */
    public boolean anchorResolved;
    public View anchorView;
    public RectF targetBounds;
    public boolean fallbackPosted;

    public SplashLogoView(MainActivity activity, Function0<View> anchorProvider, Function0<Unit> onComplete) {
        super(activity);
        this.anchorProvider = anchorProvider;
        this.brandName = "IMO";
        this.tagline = "Made in UE";
        this.onComplete = onComplete;
        this.density = getResources().getDisplayMetrics().density;
        this.backgroundColor = activity.getColor(R.color.backgroundPrimary);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(activity.getColor(R.color.contentPrimary));
        this.logoPaint = paint;
        Paint brandTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brandTextPaint.setColor(activity.getColor(R.color.contentPrimary));
        brandTextPaint.setTextAlign(Paint.Align.CENTER);
        brandTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // 340 is in path units, not pixels: brand text is drawn inside the scaled canvas, so it
        // shrinks and grows with the logo.
        brandTextPaint.setTextSize(340.0f);
        brandTextPaint.setLetterSpacing(0.18f);
        this.brandPaint = brandTextPaint;
        Paint taglineTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        taglineTextPaint.setColor(activity.getColor(R.color.contentSecondary));
        taglineTextPaint.setTextAlign(Paint.Align.CENTER);
        taglineTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // The tagline is drawn after the canvas is restored, so its size is scaled by density
        // instead.
        taglineTextPaint.setTextSize(this.density * 11.0f);
        taglineTextPaint.setLetterSpacing(0.12f);
        this.taglinePaint = taglineTextPaint;
        // This glyph spans x 42..727 and y -726..62; these extents give the 384.5 centre, the 788
        // height and the 42 and -726 offsets used in onDraw.
        this.logoPath = SplashPaths.parseSvgPath("M567 62H692L598 -55Q660 -105 693 -180Q727 -255 727 -354Q727 -460 688 -544Q649 -628 572 -677Q496 -726 385 -726Q274 -726 197 -677Q121 -628 81 -544Q42 -460 42 -354Q42 -246 84 -163Q126 -79 203 -31Q280 16 385 16Q424 16 456 10Q489 4 512 -7ZM385 -112Q321 -112 279 -145Q238 -179 218 -234Q199 -290 199 -354Q199 -419 218 -475Q238 -530 279 -564Q320 -598 385 -598Q449 -598 490 -564Q531 -530 551 -475Q570 -419 570 -354Q570 -288 555 -244Q539 -199 509 -171L457 -240H331L430 -119Q420 -115 409 -113Q398 -112 385 -112Z");
        // The five letter paths run left to right up to x 3652, so with the glyph the word spans
        // 42..3652, a width of 3610, the divisor in endScale and targetScale.
        List<String> letterSources = Arrays.asList(new String[]{"M1142 16Q1250 16 1328 -29Q1405 -74 1446 -157Q1488 -240 1488 -354Q1488 -468 1446 -552Q1405 -635 1328 -681Q1250 -726 1142 -726Q1034 -726 956 -681Q879 -635 837 -552Q796 -468 796 -354Q796 -240 837 -157Q879 -74 956 -29Q1034 16 1142 16ZM1141 -112Q1083 -112 1040 -140Q998 -169 975 -223Q953 -277 953 -354Q953 -431 975 -485Q998 -540 1040 -569Q1082 -598 1141 -598Q1201 -598 1243 -569Q1286 -540 1308 -485Q1331 -431 1331 -354Q1331 -277 1308 -223Q1286 -169 1244 -140Q1201 -112 1141 -112Z",
                "M1575 0H2054V-128H1727V-710H1575Z", "M2074 0H2231L2420 -550L2608 0H2766L2510 -710H2330Z",
                "M2818 0H2970V-260H3121Q3175 -260 3197 -240Q3220 -221 3223 -180L3236 0H3391L3373 -204Q3368 -267 3331 -298Q3304 -320 3260 -326Q3286 -334 3308 -349Q3343 -373 3364 -411Q3384 -449 3384 -498Q3384 -563 3353 -610Q3322 -658 3264 -684Q3207 -710 3129 -710H2818ZM2970 -387V-582H3107Q3166 -582 3197 -557Q3228 -533 3228 -485Q3228 -438 3198 -413Q3167 -387 3112 -387Z",
                "M3500 0H3652V-710H3500Z"});
        ArrayList<Path> paths = new ArrayList<>(letterSources.size());
        for (String source : letterSources) {
            paths.add(SplashPaths.parseSvgPath(source));
        }
        this.letterPaths = paths;
        // The animated value equals elapsed milliseconds (0 to 2000 over 2000 ms, linear), so
        // onDraw uses it directly as a time.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 2000.0f);
        valueAnimator.setDuration(2000L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Redraws on every frame.
        valueAnimator.addUpdateListener(animation -> invalidate());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hands the logo over: the anchor shows again, the overlay leaves and the host
                // is told. On a detach the view is already leaving its parent.
                if (anchorView != null) {
                    anchorView.setAlpha(1.0f);
                }
                ViewParent parent = getParent();
                if (!detached && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(SplashLogoView.this);
                }
                SplashLogoView.this.onComplete.invoke();
            }
        });
        this.animator = valueAnimator;
        this.fallbackDelay = 120L;
        // No exit callback came in time: start the animation here, once.
        this.fallbackStart = () -> {
            if (!exitStarted && !detached) {
                exitStarted = true;
                animator.start();
            }
        };
        // A high translationZ draws the overlay above sibling views with lower elevation.
        setTranslationZ(1000.0f);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // A tap skips to the end.
        setOnClickListener(v -> animator.end());
    }

    @Override
    public final void onDetachedFromWindow() {
        this.detached = true;
        // Shows the anchor again, which the move hid, in case the animation never reaches its end.
        View view = this.anchorView;
        if (view != null) {
            view.setAlpha(1.0f);
        }
        removeCallbacks(this.fallbackStart);
        // Cancelling a running animator also fires onAnimationEnd; since detached is already true,
        // removeView is skipped but onComplete still runs.
        this.animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Nothing is drawn and the fallback start is not posted until the view is laid out with a
        // non-zero size.
        if (width != 0.0f && height != 0.0f) {
            Object animatedValue = this.animator.getAnimatedValue();
            Float animatedFloat = null;
            if (animatedValue instanceof Float) {
                animatedFloat = (Float) animatedValue;
            }
            // A missing or non-Float animated value is treated as 0 ms.
            float elapsedMs = animatedFloat != null ? animatedFloat.floatValue() : 0.0f;
            RectF targetRect = null;
            // startScale makes the 788-unit path height about 96 dp; endScale fits the 3610-unit
            // word into 62% of the width, capped at 300 dp. Example: width 1080 px and density 3
            // give 288/787.8 ≈ 0.366 and min(669.6, 900)/3610 ≈ 0.185, so the logo shrinks.
            float startScale = 96.0f * this.density / 787.8f;
            float endScale = Math.min(0.62f * width, 300.0f * this.density) / 3610.0f;
            float progress = SplashPaths.progress(elapsedMs, 380.0f, 1180.0f);
            float interpolation = EMPHASIZED_DECELERATE.getInterpolation(progress);
            float scale = (endScale - startScale) * interpolation + startScale;
            float centerX = width / 2.0f;
            // At interpolation 0 the glyph centre x 384.5 sits on centerX; at 1 the focus has
            // moved to 384.5 + 1462.5 = 1847, the centre of the 42..3652 span.
            float originX = centerX - ((1462.5f * interpolation) + 384.5f) * scale;
            // Puts path y -332.1, about the middle of -726..62, on the vertical centre.
            float originY = height / 2.0f - -332.1f * scale;
            PathInterpolator standard = STANDARD_INTERPOLATOR;
            float textFade = 1.0f;
            float backgroundAlpha;
            float contentAlpha;
            // The move runs 1560..2000 ms while the background fades over 1560..1900 ms, so the
            // fade finishes first.
            if (elapsedMs >= 1560.0f) {
                float moveProgress = standard.getInterpolation(SplashPaths.progress(elapsedMs, 1560.0f, 2000.0f));
                backgroundAlpha = 1.0f - standard.getInterpolation(SplashPaths.progress(elapsedMs, 1560.0f, 1900.0f));
                if (this.anchorResolved) {
                    targetRect = this.targetBounds;
                } else {
                    // The anchor is looked up only once, on the first frame at or after 1560. A
                    // null, hidden or zero-sized anchor leaves targetRect null, and the content then
                    // fades along with the background.
                    this.anchorResolved = true;
                    View view = this.anchorProvider.invoke();
                    if (view != null) {
                        if (!(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0)) {
                            view = null;
                        }
                        if (view != null) {
                            int[] ownLocation = new int[2];
                            getLocationInWindow(ownLocation);
                            int[] anchorLocation = new int[2];
                            view.getLocationInWindow(anchorLocation);
                            float anchorWidth = view.getWidth();
                            // Keeps the 788:3610 ratio of the path extents: a 361 px wide anchor
                            // gives a box 78.8 px tall, centred vertically in the anchor.
                            float targetHeight = 788.0f * anchorWidth / 3610.0f;
                            // Both locations are window coordinates, so their difference is the
                            // anchor's position inside this view.
                            float left = anchorLocation[0] - ownLocation[0];
                            float top = anchorLocation[1] - ownLocation[1];
                            float targetTop = ((view.getHeight() - targetHeight) / 2.0f) + top;
                            // Hides the real anchor while the overlay's copy stands in for it.
                            view.setAlpha(0.0f);
                            this.anchorView = view;
                            RectF bounds = new RectF(left, targetTop, anchorWidth + left, targetTop + targetHeight);
                            this.targetBounds = bounds;
                            targetRect = bounds;
                        }
                    }
                }
                // Moves the logo onto the anchor view while the background fades out
                if (targetRect != null) {
                    float targetScale = targetRect.width() / 3610.0f;
                    // Moves toward the origin that puts path x 42 on targetRect.left and path y
                    // -726 on targetRect.top, so at moveProgress 1 the word fills targetRect.
                    originX += (targetRect.left - 42.0f * targetScale - originX) * moveProgress;
                    originY += (targetRect.top - -726.0f * targetScale - originY) * moveProgress;
                    scale += (targetScale - scale) * moveProgress;
                    contentAlpha = 1.0f;
                } else {
                    contentAlpha = backgroundAlpha;
                }
            } else {
                contentAlpha = 1.0f;
                backgroundAlpha = 1.0f;
            }
            canvas.drawColor(ColorUtils.setAlphaComponent(this.backgroundColor, (int) (backgroundAlpha * 255)));
            canvas.save();
            canvas.translate(originX, originY);
            canvas.scale(scale, scale);
            // Kept for the dot, because the letter loop changes the shared paint's alpha.
            int alpha = (int) (contentAlpha * 255);
            Paint paint = this.logoPaint;
            paint.setAlpha(alpha);
            canvas.drawPath(this.logoPath, paint);
            for (int letterIndex = 0; letterIndex < this.letterPaths.size(); letterIndex++) {
                Path path = this.letterPaths.get(letterIndex);
                // Letter i starts at 470 + 70·i ms and takes 420 ms: the first runs 470..890, the
                // fifth 750..1170, each rising from 170 path units below as it fades in.
                float letterStart = (letterIndex * 70.0f) + 470.0f;
                float letterProgress = SplashPaths.progress(elapsedMs, letterStart, letterStart + 420.0f);
                float letterInterpolation = DECELERATE_INTERPOLATOR.getInterpolation(letterProgress);
                // Letters whose window has not begun are skipped.
                if (!(letterInterpolation <= 0.0f)) {
                    paint.setAlpha((int) (contentAlpha * letterInterpolation * 255));
                    canvas.save();
                    canvas.translate(0.0f, (1.0f - letterInterpolation) * 170.0f);
                    canvas.drawPath(path, paint);
                    canvas.restore();
                }
            }
            float dotProgress = standard.getInterpolation(SplashPaths.progress(elapsedMs, 380.0f, 1120.0f));
            // The dot follows a cubic curve from (384.5, -368) to (2420, -200) between 380 and
            // 1120 ms.
            float dotX = SplashPaths.cubicBezier(384.5f, 600.0f, 2420.0f, 2420.0f, dotProgress);
            float dotY = SplashPaths.cubicBezier(-368.0f, 500.0f, 700.0f, -200.0f, dotProgress);
            // Each sin(π·p) term goes 0 to 1 to 0 across its window, so the radius of 75 peaks at
            // 97.5 over 120..460 ms and at 91.5 over 1120..1340 ms.
            float firstPulse = ((float) Math.sin(SplashPaths.progress(elapsedMs, 120.0f, 460.0f) * Math.PI)) * 0.3f;
            float secondPulse = ((float) Math.sin(SplashPaths.progress(elapsedMs, 1120.0f, 1340.0f) * Math.PI)) * 0.22f;
            paint.setAlpha(alpha);
            canvas.drawCircle(dotX, dotY, (firstPulse + 1.0f + secondPulse) * 75.0f, paint);
            String brand = this.brandName;
            if (brand != null) {
                float brandProgress = DECELERATE_INTERPOLATOR.getInterpolation(SplashPaths.progress(elapsedMs, 1000.0f, 1380.0f));
                // The brand fades on the background's 1560..1900 curve even when the logo lands on
                // the anchor, so only the paths and dot reach the target.
                if (elapsedMs >= 1560.0f) {
                    textFade = 1.0f - standard.getInterpolation(SplashPaths.progress(elapsedMs, 1560.0f, 1900.0f));
                }
                int brandAlpha = (int) (255 * brandProgress * textFade);
                Paint brandTextPaint = this.brandPaint;
                brandTextPaint.setAlpha(brandAlpha);
                // Drawn at the word's centre x 1847 in path units, its baseline rising from 410 to
                // 350 as brandProgress goes from 0 to 1.
                canvas.drawText(brand, 1847.0f, (1.0f - brandProgress) * 60.0f + 350.0f, brandTextPaint);
            }
            canvas.restore();
            String taglineText = this.tagline;
            if (taglineText != null) {
                float taglineProgress = DECELERATE_INTERPOLATOR.getInterpolation(SplashPaths.progress(elapsedMs, 1000.0f, 1380.0f));
                if (elapsedMs >= 1560.0f) {
                    textFade = 1.0f - standard.getInterpolation(SplashPaths.progress(elapsedMs, 1560.0f, 1900.0f));
                }
                int taglineAlpha = (int) (255 * taglineProgress * textFade);
                Paint taglineTextPaint = this.taglinePaint;
                taglineTextPaint.setAlpha(taglineAlpha);
                // Centred with a baseline 48 dp above the bottom, in view pixels; it neither moves
                // nor scales with the logo.
                canvas.drawText(taglineText, centerX, height - (this.density * 48.0f), taglineTextPaint);
            }
            // Posted once, from the first drawn frame. If the exit callback has not started the
            // animator within fallbackDelay (120 ms), fallbackStart runs. SplashExitListener
            // removes it when it starts the animator.
            if (this.exitStarted || this.fallbackPosted) {
                return;
            }
            this.fallbackPosted = true;
            postDelayed(this.fallbackStart, this.fallbackDelay);
        }
    }

    static {
        PathInterpolator pathInterpolator = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
        EMPHASIZED_DECELERATE = pathInterpolator;
        STANDARD_INTERPOLATOR = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        DECELERATE_INTERPOLATOR = new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
        // Matches one command letter M, L, H, V, Q or Z, or a number with an optional minus and
        // decimal part: "Q660 -105" yields Q, 660 and -105. Lowercase commands, exponents and
        // numbers such as .5 do not match.
        PATH_TOKEN_PATTERN = Pattern.compile("[MLHVQZ]|-?\\d+(?:\\.\\d+)?");
    }
}
