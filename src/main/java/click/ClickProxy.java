package click;

import android.view.View;

import handler.ClickHandler;

/** The click variable of a screen's layout: hands each click on to the screen. */
public class ClickProxy extends ClickHandler {

    /**
     * Every click reaches the screen's onClick, so one listener serves all views of the layout.
     */
    public ClickProxy(View.OnClickListener screen) {
        super(screen);
    }
}
