package in.zenvalia.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.Start;
import in.zenvalia.TestApp;

/** Small steps the home-area tests share: a guest's start, the tutorial closed, and taps on list rows. */
final class HomeApp {

    private HomeApp() {
    }

    /** City list, Pune, "continue as guest": Home with its stations. The first-time tutorial is closed. */
    static Start guest() throws Exception {
        Start app = TestApp.launch();
        app.tap("pune");
        app.tap("tv_skip");
        skipTutorial(app);
        return app;
    }

    /** Closes a showing tutorial (home or bike) with its Skip button. */
    static void skipTutorial(Start app) {
        if (app.dialog() != null && app.find("btnSkip") != null) {
            app.tap("btnSkip");
        }
    }

    /** Taps the row at position of the list with that id, scrolling it into view first. */
    static void row(Start app, String listId, int position) {
        rowView(app, listId, position).performClick();
        app.settle();
    }

    /** The text of the view with id textId in the row at position of the list listId. */
    static String rowText(Start app, String listId, int position, String textId) {
        View row = rowView(app, listId, position);
        int id = row.getResources().getIdentifier(textId, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row at position of the list with that id, scrolled into view and laid out on a 1080 x 1920 screen. */
    private static View rowView(Start app, String listId, int position) {
        RecyclerView list = (RecyclerView) app.find(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
