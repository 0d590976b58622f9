package handler;

import android.view.View;

/** The click variable of a screen's layout: hands each click on to the screen. */
public class ClickHandler implements View.OnClickListener {

    private final View.OnClickListener screen;

    public ClickHandler(View.OnClickListener screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Every click goes to the one screen, which tells buttons apart by the view.
        screen.onClick(view);
    }
}
