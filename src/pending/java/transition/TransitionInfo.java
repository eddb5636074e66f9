package transition;

import android.view.View;

/**
 * Plain holder with public mutable fields; construction sets none of them.
 */
public final class TransitionInfo {
    public TransitionHelper helper;
    public FadeInOutListener epicenterCallback;
    public String transitionName;
    public Transition transition;
    public View view;
}
