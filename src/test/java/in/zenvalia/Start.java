package in.zenvalia;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part (Android's, here Robolectric's) and no more. It starts the backend stand-in on
 * 127.0.0.1 and points the app at it ("api.origin"), runs the manifest's content providers as Android does at
 * process start, gives the device a location fix and the permissions a user grants, launches the LAUNCHER activity,
 * then plays the steps of the file named by -Dsteps (one a line, see README) and prints what a person would see.
 * The tests drive the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static final double LATITUDE = 18.5204, LONGITUDE = 73.8567;

    public BackendServer server;
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<Integer> mRequestCodes = new ArrayList<>();
    /** The intent each open activity was started with, to hand its result back under. */
    private final List<Intent> mRequests = new ArrayList<>();
    private int mToastsSeen;
    /** Intents the app sent to other apps (dialler, mail, maps, a picker), and how many of them the screen has printed. */
    private final List<ShadowActivity.IntentForResult> mOpened = new ArrayList<>();
    private int mOpenedSeen;
    /** The notifications the screen has printed. */
    private final java.util.Set<android.app.Notification> mNotificationsSeen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** What the stand-in printed since launch (the OTPs it sends or tells), and the stdout it goes on to. */
    private final java.io.ByteArrayOutputStream mPrinted = new java.io.ByteArrayOutputStream();
    private java.io.PrintStream mOut;
    /** The app's running services other than IntentServices, one of each, and the starts they were given. */
    private final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> mServices = new java.util.HashMap<>();
    private int mServiceStarts;
    private final java.util.Set<android.location.LocationRequest> mAnswered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        launch();
        System.out.println(screen());
        String file = System.getProperty("steps");
        for (String line : file == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            step(line);
            System.out.println(screen());
        }
        stop();
    }

    /** Backend up, providers, location, permissions, then the LAUNCHER activity. */
    public void launch() throws Exception {
        mOut = System.out;
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                mOut.write(b);
                mPrinted.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                mOut.write(b, off, len);
                mPrinted.write(b, off, len);
            }
        }, true));
        server = BackendServer.start(0);
        System.setProperty("api.origin", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        // A new process holds no FirebaseApp yet; the tests share one JVM.
        Class.forName("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null);
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).simulateLocation(fix(provider));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        open(app.getPackageManager().resolveActivity(main, 0).activityInfo.name, main);
    }

    /** Stops the backend stand-in and hands stdout back. */
    public void stop() {
        if (server != null) server.stop();
        if (mOut != null) System.setOut(mOut);
    }

    /** Plays one step: tap ID | row LIST_ID N [ID] | type ID TEXT | back | menu ID | button positive|negative|neutral | date Y-M-D | time H:M
     * | image | choose ID N | start CLASS [KEY=VALUE ...] | sms | google EMAIL NAME... | facebook ID EMAIL NAME... | push KEY=VALUE ... | marker TITLE | wait;
     * {otp} in a typed text is the newest OTP. */
    public void step(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "tap": tap(words[1]); break;
            case "row": row(words[1], words[2].split("\\s+")); break;
            case "type": type(words[1], words.length > 2 ? words[2].replace("{otp}", words[2].contains("{otp}") ? otp() : "") : ""); break;
            case "back": current().onBackPressed(); break;
            case "menu": menu(words[1]); break;
            case "button": button(words[1]); break;
            case "date": pickDate(words[1]); break;
            case "time": pickTime(words[1]); break;
            case "image": pickImage(); break;
            case "choose": choose(words[1], words[2]); break;
            case "start": startByClass(line.trim().split("\\s+")); break;
            case "sms": sms(); break;
            case "google": google(words[1], words.length > 2 ? words[2] : ""); break;
            case "facebook": {
                String[] account = line.trim().split("\\s+", 4);
                facebook(account[1], account[2], account.length > 3 ? account[3] : "");
                break;
            }
            case "push": push(line.trim().substring(4).trim().split("\\s+")); break;
            case "marker": marker(line.trim().substring(6).trim()); break;
            case "wait": break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    public Activity current() {
        return mStack.get(mStack.size() - 1).get();
    }

    public void tap(String id) {
        View view = find(id);
        if (view == null) throw new AssertionError("no visible view " + id + " on " + screen());
        view.performClick();
        settle();
    }

    /** Taps row N (from 0) of the list (RecyclerView or ListView) with that id, or the view with the id given after N in that row. */
    public void row(String id, String... position) {
        View view = find(id);
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            int n = Integer.parseInt(position[0]);
            list.setSelection(n);
            settle();
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (row == null) throw new AssertionError("no row " + n + " in " + id + " on " + screen());
            if (position.length > 1) row.findViewById(id(position[1])).performClick();
            else list.performItemClick(row, n, list.getItemIdAtPosition(n));
            settle();
            return;
        }
        if (!(view instanceof androidx.recyclerview.widget.RecyclerView)) throw new AssertionError("no list " + id + " on " + screen());
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
        int n = Integer.parseInt(position[0]);
        list.scrollToPosition(n);
        settle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
        if (row == null) throw new AssertionError("no row " + n + " in " + id + " on " + screen());
        (position.length > 1 ? row.itemView.findViewById(id(position[1])) : row.itemView).performClick();
        settle();
    }

    public void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof TextView)) throw new AssertionError("no text field " + id + " on " + screen());
        ((TextView) view).setText(text);
        settle();
    }

    /** A popup menu item, a bottom navigation item, or an options menu item. */
    public void menu(String id) {
        int itemId = id(id);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
            popup.dismiss();
        } else {
            BottomNavigationView navigation = findOfType(current().getWindow().getDecorView(), BottomNavigationView.class);
            if (navigation != null) navigation.setSelectedItemId(itemId);
            else current().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(itemId));
        }
        settle();
    }

    public void button(String which) {
        Dialog dialog = dialog();
        int button = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                : which.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        View view = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        settle();
    }

    public void pickDate(String date) {
        String[] part = date.split("-");
        DatePickerDialog dialog = (DatePickerDialog) dialog();
        dialog.updateDate(Integer.parseInt(part[0]), Integer.parseInt(part[1]) - 1, Integer.parseInt(part[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public void pickTime(String time) {
        String[] part = time.split(":");
        TimePickerDialog dialog = (TimePickerDialog) dialog();
        dialog.updateTime(Integer.parseInt(part[0]), Integer.parseInt(part[1]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Chooses entry N (from 0) of the first shown drop-down (spinner) with that id, as a person picks from it. */
    public void choose(String id, String entry) {
        android.widget.Spinner spinner = shown(current().getWindow().getDecorView(), id(id), android.widget.Spinner.class);
        if (spinner == null) throw new AssertionError("no drop-down " + id + " on " + screen());
        spinner.setSelection(Integer.parseInt(entry));
        settle();
    }

    private static <T> T shown(View view, int id, Class<T> type) {
        if (!view.isShown()) return null;
        if (view.getId() == id && type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), id, type);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the newest request for an image (camera or gallery) with a small picture, as the picker would. */
    public void pickImage() throws Exception {
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult opened : mOpened) if (opened.requestCode >= 0) request = opened;
        if (request == null) throw new AssertionError("nothing asked for an image on " + screen());
        File file = new File(current().getCacheDir(), "picked.png");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A gallery answers with the picture's Uri; a camera app that keeps no file answers with the picture in "data".
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra("data", picture));
        settle();
    }

    /** Google's sign-in screen answers the newest sign-in request (9001) with the account the user chose. */
    public void google(String email, String name) throws Exception {
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult opened : mOpened) if (opened.requestCode == 9001) request = opened;
        if (request == null) throw new AssertionError("no Google sign-in request on " + screen());
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("id", "g-" + Integer.toHexString(email.hashCode()));
        json.addProperty("email", email);
        json.addProperty("displayName", name);
        json.addProperty("expirationTime", "4102444800");
        json.add("grantedScopes", com.google.gson.JsonParser.parseString("[\"email\"]"));
        json.addProperty("obfuscatedIdentifier", json.get("id").getAsString());
        com.google.android.gms.auth.api.signin.GoogleSignInAccount account =
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(json.toString());
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS));
        settle();
    }

    /** Taps the marker with that title on a map on screen, as a tap on the map calls the map's marker-click listener. */
    public void marker(String title) {
        for (com.google.android.gms.maps.GoogleMap map : maps(current())) {
            maps.MapStandIn.MapShadow shown = org.robolectric.shadow.api.Shadow.extract(map);
            for (com.google.android.gms.maps.model.Marker marker : shown.markers) {
                if (title.equals(marker.getTitle()) && shown.markerClickListener != null) {
                    shown.markerClickListener.onMarkerClick(marker);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no marker " + title + " to tap on " + screen());
    }

    /** The maps of the map fragments shown on the activity, in nested and dialog fragments too. */
    public static List<com.google.android.gms.maps.GoogleMap> maps(Activity activity) {
        List<com.google.android.gms.maps.GoogleMap> found = new ArrayList<>();
        if (activity instanceof androidx.fragment.app.FragmentActivity) maps(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), found);
        return found;
    }

    private static void maps(androidx.fragment.app.FragmentManager manager, List<com.google.android.gms.maps.GoogleMap> found) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment.getView() == null || !fragment.getView().isShown()) continue;
            if (fragment instanceof com.google.android.gms.maps.SupportMapFragment) {
                maps.MapStandIn.FragmentShadow shadow = org.robolectric.shadow.api.Shadow.extract(fragment);
                if (shadow.map != null) found.add(shadow.map);
            }
            maps(fragment.getChildFragmentManager(), found);
        }
    }

    /** Facebook's login screen answers the newest Facebook login request (64206): the account with that id, e-mail and
     * name signs in, granting what was asked, with the access token Facebook's stand-in issues for it. */
    public void facebook(String id, String email, String name) throws Exception {
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult opened : mOpened) if (opened.requestCode == 64206) request = opened;
        if (request == null) throw new AssertionError("no Facebook login request on " + screen());
        Object login = request.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Class<?> loginType = login.getClass();
        java.lang.reflect.Method asked = loginType.getDeclaredMethod("getPermissions");
        asked.setAccessible(true);
        @SuppressWarnings("unchecked")
        com.facebook.AccessToken token = new com.facebook.AccessToken(facebook.GraphMe.signIn(id, email, name), com.facebook.FacebookSdk.getApplicationId(),
                id, (java.util.Set<String>) asked.invoke(login), null, null, com.facebook.AccessTokenSource.WEB_VIEW, null, null, null);
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", loginType, com.facebook.AccessToken.class);
        result.setAccessible(true);
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) result.invoke(null, login, token)));
        settle();
    }

    /** As `am start`: opens an activity by class with string extras. */
    public void startByClass(String[] words) {
        Intent intent = new Intent();
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            intent.putExtra(pair[0], pair[1]);
        }
        open(words[1], intent);
        settle();
    }

    /** The newest OTP the stand-in made (and printed): one it texted, or one a user is told, such as the end-ride OTP. */
    public String otp() {
        return newest("OTP(?: for \\+\\d+:)? (\\d{4})\\b");
    }

    /** The newest OTP SMS the stand-in sent arrives: the SMS Retriever hands it to the app, as Play services does. */
    public void sms() {
        String otp = newest("\\[backend] OTP for \\+\\d+: (\\d+)");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS, new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.SUCCESS))
                .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + otp + " is your OTP."));
        settle();
    }

    /** The first group of the last match of regex in what the stand-in printed. */
    private String newest(String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(mPrinted.toString());
        String found = null;
        while (m.find()) found = m.group(1);
        if (found == null) throw new AssertionError("the stand-in printed no " + regex);
        return found;
    }

    /** A data message with these KEY=VALUE fields reaches the app's messaging service, as Firebase delivers one. */
    public void push(String... fields) {
        android.os.Bundle data = new android.os.Bundle();
        for (String field : fields) {
            String[] pair = field.split("=", 2);
            data.putString(pair[0], pair[1]);
        }
        Robolectric.setupService(in.zenvalia.fcm.MyFirebaseMessagingService.class).onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        settle();
    }

    /** Idles the main looper until the app has been quiet a while: replies from the backend arrive on it. */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 30000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && callsInFlight() == 0;
            if (idle) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            else shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            follow();
            answerLocationRequests();
            runStartedServices();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Requests the app's HTTP clients have sent or queued and not yet answered: a slow machine's reply is waited for. */
    private static int callsInFlight() {
        int calls = 0;
        try {
            for (java.lang.reflect.Field field : in.zenvalia.retrofit.RetrofitClient.class.getDeclaredFields()) {
                if (field.getType() != retrofit2.Retrofit.class) continue;
                field.setAccessible(true);
                retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field.get(null);
                if (retrofit == null) continue;
                okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
                calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return calls;
    }

    /** The device's position (Pune) as the given provider reports it. */
    private static Location fix(String provider) {
        Location location = new Location(provider);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Plays the location hardware: each new location request gets a fix, as a device's GPS gives one soon after. */
    private void answerLocationRequests() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            List<android.location.LocationRequest> requests = shadowOf(manager).getLocationRequests(provider);
            if (!mAnswered.containsAll(requests)) {
                mAnswered.addAll(requests);
                shadowOf(manager).simulateLocation(fix(provider));
            }
        }
    }

    /** Runs the services the app starts, as Android does: an IntentService (e.g. SmartLocation's geocoding) handles the
     * intent and stops; another service is created once and gets each start. Other apps' services are not on this device. */
    private void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            android.content.ComponentName name = intent.getComponent();
            if (name == null || !name.getPackageName().equals(app.getPackageName())) continue;
            try {
                Class<? extends android.app.Service> type = Class.forName(name.getClassName()).asSubclass(android.app.Service.class);
                if (android.app.IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), intent).create().handleIntent().destroy();
                } else {
                    if (!mServices.containsKey(type)) mServices.put(type, Robolectric.buildService(type, intent).create());
                    mServices.get(type).withIntent(intent).startCommand(0, ++mServiceStarts);
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Follows the activities the app starts and finishes, handing results back as Android does. */
    private void follow() {
        Activity top = current();
        ShadowActivity.IntentForResult next = shadowOf(top).peekNextStartedActivityForResult();
        // Play services' screens (Google sign-in) and Facebook's login screen name this package but are theirs.
        if (next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getPackageName().equals(top.getPackageName())
                && !next.intent.getComponent().getClassName().startsWith("com.google.android.gms.")
                && !next.intent.getComponent().getClassName().startsWith("com.facebook.")) {
            shadowOf(top).getNextStartedActivityForResult();
            mRequestCodes.add(next.requestCode);
            mRequests.add(next.intent);
            open(next.intent.getComponent().getClassName(), next.intent);
            return;
        }
        if (next != null) {
            // Another app's activity (dialler, mail, maps, a picker): the screen prints it; `image` answers a picker,
            // `google` Google's sign-in, `facebook` Facebook's login.
            mOpened.add(shadowOf(top).getNextStartedActivityForResult());
            return;
        }
        if (top.isFinishing() || top.isDestroyed()) {
            ActivityController<? extends Activity> finished = mStack.remove(mStack.size() - 1);
            int requestCode = mRequestCodes.remove(mRequestCodes.size() - 1);
            Intent request = mRequests.remove(mRequests.size() - 1);
            finished.pause().stop().destroy();
            if (mStack.isEmpty()) return;
            ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            below.restart().resume();
        }
    }

    private void open(String className, Intent intent) {
        try {
            if (!mStack.isEmpty()) mStack.get(mStack.size() - 1).pause().stop();
            if (mRequestCodes.size() < mStack.size() + 1) mRequestCodes.add(-1);
            if (mRequests.size() < mStack.size() + 1) mRequests.add(intent);
            Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
            // It is its task's root when every activity below it is finishing (e.g. after finishAffinity).
            boolean root = true;
            for (ActivityController<? extends Activity> below : mStack) root &= below.get().isFinishing();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), className));
            shadowOf(controller.get()).setIsTaskRoot(root);
            mStack.add(controller.setup());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The newest dialog showing over the foreground activity, if any. */
    public Dialog dialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The dialogs showing over the foreground activity, oldest first (one under a progress dialog that is gone stays). */
    public List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == current() && !out.contains(dialog)) out.add(dialog);
        }
        return out;
    }

    /** The view with that id name, in the showing dialog first, then in the foreground activity. */
    public View find(String id) {
        int res = id(id);
        Dialog dialog = dialog();
        View view = dialog == null || dialog.getWindow() == null ? null : dialog.getWindow().getDecorView().findViewById(res);
        return view != null ? view : current().getWindow().getDecorView().findViewById(res);
    }

    private int id(String name) {
        int res = current().getResources().getIdentifier(name, "id", current().getPackageName());
        if (res == 0) throw new IllegalArgumentException("no id " + name);
        return res;
    }

    private static <T> T findOfType(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What a person sees: the foreground activity, its visible texts with their ids, its dialogs, new toasts, snackbars. */
    public String screen() {
        StringBuilder out = new StringBuilder("[" + current().getClass().getSimpleName() + "]\n");
        texts(current().getWindow().getDecorView(), out);
        for (Dialog dialog : dialogs()) {
            if (dialog.getWindow() == null) continue;
            out.append("  (dialog)\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = mToastsSeen; i < toasts.size(); i++) {
            out.append("  (toast)\n");
            if (toasts.get(i).getView() != null) texts(toasts.get(i).getView(), out, false);
            else out.append("  ").append((Object) ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text")).append('\n');
        }
        mToastsSeen = toasts.size();
        for (com.google.android.gms.maps.GoogleMap map : maps(current())) {
            for (com.google.android.gms.maps.model.Marker marker : ((maps.MapStandIn.MapShadow) org.robolectric.shadow.api.Shadow.extract(map)).markers) {
                out.append("  (marker) ").append(marker.getTitle() != null ? marker.getTitle() + " " : "")
                        .append(marker.getPosition().latitude).append(',').append(marker.getPosition().longitude).append('\n');
            }
        }
        for (; mOpenedSeen < mOpened.size(); mOpenedSeen++) {
            Intent intent = mOpened.get(mOpenedSeen).intent;
            out.append("  (opens) ").append(intent.getAction()).append(intent.getData() != null ? " " + intent.getData() : "").append('\n');
        }
        android.app.NotificationManager notifications = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification posted : shadowOf(notifications).getAllNotifications()) {
            if (!mNotificationsSeen.add(posted)) continue;
            out.append("  (notification) ").append(posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)).append(": ")
                    .append(posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        texts(view, out, true);
    }

    private void texts(View view, StringBuilder out, boolean shownOnly) {
        if (shownOnly ? !view.isShown() : view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence value = text.getText().length() == 0 && text instanceof EditText ? "(" + text.getHint() + ")" : text.getText();
            if (value != null && value.length() > 0 && !"(null)".contentEquals(value)) {
                String name = "-";
                try {
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (android.content.res.Resources.NotFoundException e) {
                    // a view without an id, or with one made at run time
                }
                if (name.equals("snackbar_text")) name = "snackbar";
                out.append("  ").append(name).append(": ").append(value.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out, shownOnly);
        }
    }
}
