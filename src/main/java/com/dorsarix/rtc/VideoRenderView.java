/*
 * A video tile that stacks three full-size children: a SurfaceViewRenderer for the stream, a
 * container holding one participant view from a ParticipantViewAdapter, and a black overlay whose
 * alpha show and hide set to 1 or 0. A RenderBinder supplies the participant and the call.
 * setViewAdapter or scheduleRefresh posts refreshView through ThreadHelper.postMain, which swaps
 * the container's view and offers the current one to the adapter for reuse.
 */
package com.dorsarix.rtc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.audio.room.ThreadHelper;

import com.dorsarix.tools.Logger;

import org.artc.webrtc.SurfaceViewRenderer;

import util.string.StringHelper;

public class VideoRenderView extends FrameLayout {

    public interface RenderBinder {

        Participant getParticipant(VideoRenderView view);

        VideoCall getCall();

    }

    private SurfaceViewRenderer renderer;

    private FrameLayout contentContainer;

    private View overlayView;

    private RenderBinder binder;

    private ParticipantViewAdapter viewAdapter;

    /**
     * Tracks whether a binder is set; bind and unbind update it without refreshing.
     */
    private boolean bound = false;

    public VideoRenderView(Context context) {
        this(context, null);
    }

    public VideoRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRenderView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initViews();
    }

    private Animator fadeAnimator;

    /**
     * Cancels any running fade first, so only the newest target alpha applies.
     */
    private void animateAlpha(float alpha, TimeInterpolator animInterpolator, int duration) {
        if(fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        fadeAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", alpha);
        fadeAnimator.setInterpolator(animInterpolator);
        fadeAnimator.setDuration(duration);
        fadeAnimator.start();
    }

    /**
     * The order of addView sets the drawing order: renderer first, then the participant view, then
     * the overlay on top. The overlay gets FrameLayout's default match-parent params.
     */
    private void initViews() {

        renderer = new SurfaceViewRenderer(getContext());
        renderer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        renderer.setEnabled(false);
        addView(renderer);

        contentContainer = new FrameLayout(getContext());
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentContainer);

        overlayView = new View(getContext());
        overlayView.setBackgroundColor(Color.BLACK);
        addView(overlayView);
    }

    private void refreshView() {

        Logger.i("DORSARIX_VideoRenderView", "refreshing view");

        // With no binder, the participant view is removed outright.
        if(binder == null) {
            contentContainer.removeAllViews();
            return;
        }

        View oldView = null;
        if(contentContainer.getChildCount() > 0) {
            oldView = contentContainer.getChildAt(0);
        }

        View newView = null;
        Participant participant;
        // A missing adapter or participant leaves newView null, so the old view is removed below.
        if(viewAdapter != null && binder != null && (participant = binder.getParticipant(this)) != null) {
            Logger.i("DORSARIX_VideoRenderView", StringHelper.newBuilderFrom("processView view: uuid=")
                    .append(participant.uuid)
                    .append(", rtcId=")
                    .append(participant.rtcId)
                    .append(", customId=")
                    .append(participant.customId).toString());

            // oldView is offered for reuse. The adapter must not return null, since the result is
            // given match-parent params at once.
            newView = viewAdapter.getView(oldView, participant, binder.getCall());
            newView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // If the adapter returns the same view, nothing is swapped; otherwise the old view leaves
        // and the new one joins, keeping a single view in the container.
        if(oldView != newView) {
            if(contentContainer.indexOfChild(oldView) >= 0) {
                contentContainer.removeView(oldView);
            }

            if(newView != null && contentContainer.indexOfChild(newView) < 0) {
                contentContainer.addView(newView);
            }
        }
    }

    public void scheduleRefresh() {
        // Runs refreshView later through ThreadHelper.postMain instead of inline.
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    /**
     * Only stores the binder; scheduleRefresh is needed to show its participant.
     */
    public void bind(RenderBinder binder) {
        Logger.i("DORSARIX_VideoRenderView", "bind");
        this.binder = binder;
        this.bound = true;
    }

    public void unbind() {
        Logger.i("DORSARIX_VideoRenderView", "unbind");
        this.binder = null;
        this.bound = false;
    }

    /**
     * Makes the black overlay opaque with zero duration, covering the video and the participant
     * view.
     */
    public void show() {
        animateAlpha(1, new LinearInterpolator(), 0);
    }

    public void hide() {
        // Makes the overlay fully transparent, revealing the video and the participant view
        // beneath it.
        animateAlpha(0, new LinearInterpolator(), 0);
    }

    public SurfaceViewRenderer getRender() {
        return renderer;
    }


    public boolean isBound() {
        return this.bound;
    }

    public void setViewAdapter(ParticipantViewAdapter adapter) {
        this.viewAdapter = adapter;
        scheduleRefresh();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Also applies the visibility to the renderer's surface.
        renderer.setVisibility(visibility);
    }

    public void setZOrderMediaOverlay(boolean isOverlay) {
        // Forwarded to the renderer; as with any SurfaceView, it takes effect only if set before
        // the view's window is attached.
        renderer.setZOrderMediaOverlay(isOverlay);
    }
}
