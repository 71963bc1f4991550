package in.zenvalia.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.util.ReflectionHelpers;

import in.zenvalia.Start;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.RetrofitClient;

/** Small steps the home-area tests share: a fresh start, guest or signed-in, and taps on list rows. */
final class HomeApp {

    private HomeApp() {
    }

    /** A new process: the app's own singletons start empty, then the start launches the app. */
    static Start launch() throws Exception {
        for (String field : new String[]{"retrofit", "retrofitAuth", "retrofitAuthCache"}) {
            ReflectionHelpers.setStaticField(RetrofitClient.class, field, null);
        }
        ReflectionHelpers.setStaticField(ApiAuthService.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(ApiAuthService.class, "ourInstanceCache", null);
        ReflectionHelpers.setStaticField(ApiService.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(SingletonAddress.class, "single_instance", null);
        Start app = new Start();
        app.launch();
        return app;
    }

    /** City list, Pune, "continue as guest": Home with its stations. The first-time tutorial is closed. */
    static Start guest() throws Exception {
        Start app = launch();
        app.tap("pune");
        app.tap("tv_skip");
        skipTutorial(app);
        return app;
    }

    /** Signs in with the seed user's number and password; Home opens. */
    static Start login(String mobile) throws Exception {
        Start app = launch();
        app.tap("pune");
        app.type("etMobileNumber", mobile);
        app.type("etPassword", "password123");
        app.tap("btn_continue");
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
        RecyclerView list = (RecyclerView) app.find(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.settle();
    }

    /** The text of the view with id textId in the row at position of the list listId. */
    static String rowText(Start app, String listId, int position, String textId) {
        RecyclerView list = (RecyclerView) app.find(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int id = row.getResources().getIdentifier(textId, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
